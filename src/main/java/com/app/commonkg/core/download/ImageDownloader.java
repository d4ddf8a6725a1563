package com.app.commonkg.core.download;

import android.content.Context;

import com.app.commonkg.install.DownloadHelper;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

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
				boolean done = file.exists() || fetch(context, url, file);
				if (listener != null) {
					listener.onDownloaded(tag, done ? file : null);
				}
			}
		}.start();
	}

	/** Writes to a ".tmp" file first, so a broken download never stands as the picture. */
	private boolean fetch(Context context, String url, File file) {
		File tmp = new File(file.getPath() + ".tmp");
		try {
			HttpResponse response = DownloadHelper.createClient(context).execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() != 200) {
				return false;
			}
			file.getParentFile().mkdirs();
			InputStream in = response.getEntity().getContent();
			OutputStream out = new FileOutputStream(tmp);
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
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
