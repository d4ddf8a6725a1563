package com.app.commonkg.install;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.app.commonkg.banner.notify.NotificationCenter;
import com.app.commonkg.banner.notify.NotificationItem;
import com.bralezo.alarmclock.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class AdUtils {

	/** A download notification's key is this prefix and the ad's id. */
	public static final String NOTIFY_KEY_PREFIX = "kgad:";

	/** cls when the app declares it as an activity, else null. */
	public static Class resolveActivityClass(Context context, Class cls) {
		try {
			context.getPackageManager().getActivityInfo(new ComponentName(context, cls), 0);
			return cls;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** The banner caches its pictures on external storage, so it is skipped where it can't write. */
	public static boolean shouldSkipBanner() {
		return !Environment.getExternalStorageDirectory().canWrite();
	}

	/** Makes the folders the ad screens read their pictures from, with WebPanel's close picture. */
	public static void prepare(Context context) {
		new File(getUiDir()).mkdirs();
		File close = new File(getUiDir(), "close.dat");
		if (!close.exists()) {
			try {
				InputStream in = context.getResources().openRawResource(R.drawable.kgad_close);
				OutputStream out = new FileOutputStream(close);
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				out.close();
				in.close();
			} catch (IOException e) {
				close.delete();
			}
		}
	}

	/** <external storage>/rootDir/ui/imageDir/: the ad screens' pictures. */
	public static String getUiDir() {
		return Environment.getExternalStorageDirectory() + "/" + PrefKeys.rootDir + "/ui/"
				+ PrefKeys.imageDir + "/";
	}

	/** The status a report carries for an event of an ad type: event 12 of type 3 gives 123. */
	public static int statusCode(int event, int adType) {
		return event * 10 + adType;
	}

	/**
	 * Posts the notification under the key NOTIFY_KEY_PREFIX + adId (Notification flags such as
	 * 16, auto cancel), a progress bar in per cent until finished; intent is opened on a tap.
	 */
	public static void showNotification(Context context, int icon, String title, int adId,
			int flags, Intent intent, String text, int progress, boolean finished) {
		NotificationCenter center = NotificationCenter.getInstance();
		if (center == null) {
			center = NotificationCenter.create(context);
		}
		NotificationItem item = center.obtain(NOTIFY_KEY_PREFIX + adId,
				DownloadHelper.getChannel(context));
		item.set(icon, title, text, flags, intent, progress, finished);
		item.refresh();
	}

	/** The ad id in a notification key, or -1 when the key holds none. */
	public static int parseAdId(String key) {
		if (key == null || !key.startsWith(NOTIFY_KEY_PREFIX)) {
			return -1;
		}
		try {
			return Integer.parseInt(key.substring(NOTIFY_KEY_PREFIX.length()));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** Starts the ad's app when it is installed, else opens the ad's page. */
	public static void openAd(Context context, AdInfo info) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(info.packageName);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(PrefKeys.pageUrl + info.id + PrefKeys.pageUrlSuffix));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Opens an ad through view, the control built for it: shown, with label as its text. */
	public static void openAd(Context context, View view, int style, String label) {
		((TextView) view).setText(label);
		view.setVisibility(View.VISIBLE);
	}

	/** Starts the ad's download, or opens url when the ad has nothing to download. */
	public static void openResult(Context context, Handler handler, String url, int attachId,
			String title, int style, String btnText, int position, int clickType, AdInfo info) {
		if (info.downloadUrl.length() > 0) {
			DownloadHelper.start(context, info, handler, false);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static void share(Context context, String url, String title) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
		Intent chooser = Intent.createChooser(intent, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	public static int dp(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int screenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDpi(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/** The folder an ad's download is saved in. */
	public static String getApkDir(AdInfo info) {
		return Environment.getExternalStorageDirectory() + "/" + PrefKeys.rootDir + "/apk/"
				+ info.id + "/";
	}

	/**
	 * The finished download in an ad's folder (a file still loading ends in ".tmp"), or null.
	 */
	public static File findDownloaded(String dir, int adId) {
		File[] files = new File(dir).listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile() && !files[i].getName().endsWith(".tmp")) {
					return files[i];
				}
			}
		}
		return null;
	}

	/** The file name in dir, with dir made if it is missing. */
	public static File cacheFile(Context context, String dir, String name) {
		new File(dir).mkdirs();
		return new File(dir, name);
	}

	/** Base64 of the UTF-8 text; null stays null. */
	public static String encode(String text) {
		if (text == null) {
			return null;
		}
		try {
			return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	/** The text encode() was given; null for null or for text that is not Base64. */
	public static String decode(String encoded) {
		if (encoded == null) {
			return null;
		}
		try {
			return new String(Base64.decode(encoded, Base64.NO_WRAP), "UTF-8");
		} catch (IllegalArgumentException e) {
			return null;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
