package com.app.commonkg.core.download;

import android.content.Context;

import com.app.commonkg.install.DownloadHelper;

import java.io.File;

/**
 * Fetches pictures into files, each on a thread of its own. A file that is already there is not
 * fetched again.
 */
public class ImageDownloader {
	private static ImageDownloader instance;

	public static synchronized ImageDownloader getInstance() {
		if (instance == null) {
			instance = new ImageDownloader();
		}
		return instance;
	}

	public void download(final Context context, final String url, final int tag,
			final DownloadListener listener, final File file) {
		new Thread() {
			public void run() {
				boolean done = file.exists() || DownloadHelper.fetch(context, url, file, null);
				if (listener != null) {
					listener.onDownloaded(tag, done ? file : null);
				}
			}
		}.start();
	}
}
