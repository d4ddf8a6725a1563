package com.app.commonkg.banner.install;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the cooId and channel that the app's ad calls hand in; every request tells them to the
 * server.
 */
public class ChannelStore {
	private static final String PREFS_NAME = "kg_channel";

	public static void save(Context context, String cooId, String channelId) {
		prefs(context).edit().putString("cooId", cooId).putString("channel", channelId).commit();
	}

	public static String getCooId(Context context) {
		return prefs(context).getString("cooId", "");
	}

	/** Null until a channel has been saved. */
	public static String getChannel(Context context) {
		return prefs(context).getString("channel", null);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
