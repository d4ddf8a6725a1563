/*
 * Stand-in for the interstitial-ad service's entry point (an ad service, not rebuilt here). It
 * keeps what the app hands it and logs each call; it shows no ads and reaches no server.
 */
package com.app.commonjf.c;

import android.content.Context;
import android.util.Log;

public class SAdManager {
	private static SAdManager instance;
	private String key;
	private String channel;

	public static synchronized SAdManager getInstance(Context context) {
		if (instance == null) {
			instance = new SAdManager();
		}
		return instance;
	}

	public void setFK(Context context, String key) {
		this.key = key;
	}

	public void setFC(Context context, String channel) {
		this.channel = channel;
	}

	public void showAds(Context context) {
		Log.i("SAdManager", "stand-in: showAds for " + key + "/" + channel);
	}
}
