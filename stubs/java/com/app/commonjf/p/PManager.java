/*
 * Stand-in for the push-ad service's entry point (an ad service, not rebuilt here). It keeps what
 * the app hands it and logs each call; it shows no notifications and reaches no server.
 */
package com.app.commonjf.p;

import android.content.Context;
import android.util.Log;

public class PManager {
	private static PManager instance;
	private String key;
	private String channel;
	private int[] resIds;

	public static synchronized PManager getInstance(Context context) {
		if (instance == null) {
			instance = new PManager();
		}
		return instance;
	}

	public void setFK(Context context, String key) {
		this.key = key;
	}

	public void setFC(Context context, String channel) {
		this.channel = channel;
	}

	public void getMessage(Context context, boolean receive) {
		Log.i("PManager", "stand-in: getMessage " + receive + " for " + key + "/" + channel);
	}

	/** The notification layout and its icon, title, time and content views. */
	public void setResId(int layoutId, int iconId, int titleId, int timeId, int contentId) {
		this.resIds = new int[] { layoutId, iconId, titleId, timeId, contentId };
	}
}
