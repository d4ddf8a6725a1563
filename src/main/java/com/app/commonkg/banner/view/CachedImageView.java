package com.app.commonkg.banner.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.app.commonkg.core.download.DownloadListener;
import com.app.commonkg.core.download.ImageDownloader;
import com.app.commonkg.core.util.BitmapUtil;

import java.io.File;

/**
 * An ImageView that shows a picture from the server, fetched once into its cache file and read
 * from the file after that.
 */
public class CachedImageView extends ImageView implements DownloadListener {
	private Handler handler = new Handler();

	public CachedImageView(Context context) {
		super(context);
	}

	public void setImageRes(int resId) {
		setImageResource(resId);
	}

	/** Shows the file at once when it is there, else fetches url into it and then shows it. */
	public void load(String url, File file) {
		if (file.exists()) {
			show(file);
		} else {
			ImageDownloader.getInstance().download(getContext(), url, 0, this, file);
		}
	}

	@Override
	public void onDownloaded(int tag, final File file) {
		if (file != null) {
			handler.post(new Runnable() {
				public void run() {
					show(file);
				}
			});
		}
	}

	private void show(File file) {
		Drawable d = BitmapUtil.loadDrawable(getContext(), file.getAbsolutePath());
		if (d != null) {
			setImageDrawable(d);
		}
	}
}
