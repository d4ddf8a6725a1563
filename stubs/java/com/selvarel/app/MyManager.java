/*
 * Stand-in for the push-ad service's entry point (an ad service, not rebuilt here). It keeps what
 * the app hands it and logs each call; it shows no ads and reaches no server.
 */
package com.selvarel.app;

import android.content.Context;
import android.util.Log;

public class MyManager {
	private static MyManager instance;
	private String cooId;

	public static synchronized MyManager getInstance(Context context) {
		if (instance == null) {
			instance = new MyManager();
		}
		return instance;
	}

	public void setCooId(Context context, String cooId) {
		this.cooId = cooId;
	}

	public void receiveMessage(Context context, boolean receive) {
		Log.i("MyManager", "stand-in: receiveMessage " + receive + " for " + cooId);
	}
}
