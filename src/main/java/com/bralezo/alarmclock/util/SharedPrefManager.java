/*
 * Wraps one private preferences file that records whether the app is on its first run; each
 * getInstance call makes a new wrapper over the same file.
 */
package com.bralezo.alarmclock.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager
{
	private static final String PREFS_NAME = "alarm_clock_prefs";
	private static final String KEY_IS_FIRST = "is_first";

	private SharedPreferences prefs;

	private SharedPrefManager(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static SharedPrefManager getInstance(Context context) {
		return new SharedPrefManager(context);
	}

	/** True until setIsFirst(false) has been called once. */
	public boolean getIsFirst() {
		return prefs.getBoolean(KEY_IS_FIRST, true);
	}

	public void setIsFirst(boolean isFirst) {
		// commit writes synchronously, so a getIsFirst call right after this returns the new
		// value.
		prefs.edit().putBoolean(KEY_IS_FIRST, isFirst).commit();
	}
}
