/*
 * Writes debug messages to the Android log, all under one shared tag.
 */
package com.app.commonkg.banner.debug;

import android.util.Log;

public class DebugLog {
	public static final String TAG = "commonkg.banner";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}
}
