/*
 * Writes debug messages under one log tag, but only in builds where BuildConfig.DEBUG is true.
 */
package com.bralezo.alarmclock.util;

import android.util.Log;

import com.bralezo.alarmclock.BuildConfig;

public class LogPrint
{
	private static final String TAG = "AlarmClock";

	public static void debug(String msg) {
		if (BuildConfig.DEBUG) {
			Log.d(TAG, msg);
		}
	}
}
