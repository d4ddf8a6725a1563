package com.app.commonkg.install;

import android.content.Context;
import android.os.Handler;

import com.app.commonkg.banner.install.ChannelStore;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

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

	public static void start(Context context, AdInfo info, Handler handler, boolean silent) {
	}
}
