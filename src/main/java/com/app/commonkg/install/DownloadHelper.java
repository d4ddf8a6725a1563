package com.app.commonkg.install;

import android.content.Context;
import android.os.Handler;

import com.app.commonkg.banner.install.ChannelStore;
import com.app.commonkg.banner.install.InstallAction;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadHelper {

	/** A client that gives up after 10 s without a connection or 20 s without data. */
	public static HttpClient createClient(Context context) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		return new DefaultHttpClient(params);
	}

	/** The channel saved with ChannelStore, or PrefKeys.DEFAULT_CHANNEL when none was. */
	public static String getChannel(Context context) {
		String channel = ChannelStore.getChannel(context);
		if (channel == null || "".equals(channel)) {
			return PrefKeys.DEFAULT_CHANNEL;
		}
		return channel;
	}

	/**
	 * Downloads the ad's file on a thread of its own into AdUtils.getApkDir(info) as
	 * info.fileName, its progress in a notification unless silent. Then the ad is kept in AdStore
	 * under its source as type (0 fetched, 1 recommended, 2 list), its id is pending until
	 * installed, its package is what MyBReceive posts for the type once installed, and a
	 * notification offers the install.
	 */
	public static void start(final Context context, final AdInfo info, final Handler handler,
			final boolean silent) {
		new Thread() {
			public void run() {
				if (fetch(context, info.downloadUrl, new File(AdUtils.getApkDir(info), info.fileName),
						silent ? null : info)) {
					AdStore.saveAd(context, info, info.source);
					AdStatusReporter.addPendingId(context, info.id);
					AdStatusReporter.setPostUrl(context, info.source, info.packageName);
					AdUtils.showNotification(context, android.R.drawable.stat_sys_download_done,
							info.title, info.id, 16, new InstallAction(context, info, handler).getIntent(),
							"100%", 100, true);
				}
			}
		}.start();
	}

	/**
	 * Fetches url into file, as file + ".tmp" until it is whole; with an ad given, the progress
	 * shows in that ad's notification. False when the server doesn't answer 200 or the transfer
	 * fails.
	 */
	public static boolean fetch(Context context, String url, File file, AdInfo progressOf) {
		File tmp = new File(file.getPath() + ".tmp");
		try {
			HttpResponse response = createClient(context).execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() != 200) {
				return false;
			}
			file.getParentFile().mkdirs();
			HttpEntity entity = response.getEntity();
			long total = entity.getContentLength();
			InputStream in = entity.getContent();
			OutputStream out = new FileOutputStream(tmp);
			byte[] buf = new byte[4096];
			long done = 0;
			int shown = -1;
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				int progress = total > 0 ? (int) (done * 100 / total) : 0;
				if (progressOf != null && progress != shown) {
					shown = progress;
					AdUtils.showNotification(context, android.R.drawable.stat_sys_download,
							progressOf.title, progressOf.id, 0, null, progress + "%", progress, false);
				}
			}
			out.close();
			in.close();
			return tmp.renameTo(file);
		} catch (Exception e) {
			tmp.delete();
			return false;
		}
	}
}
