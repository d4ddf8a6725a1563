/*
 * Provides two static helpers: one reads a string resource through BaseApplication.Instance, and
 * one turns a stored alarm cycle into its display word from CommonStatic.cycleArray.
 */
package com.bralezo.alarmclock.util;

import com.bralezo.alarmclock.BaseApplication;
import com.bralezo.alarmclock.CommonStatic;

public class CommonUtil
{
	public static String getStringValue(int resId) {
		return BaseApplication.Instance.getString(resId);
	}

	/**
	 * The words of CommonStatic.cycleArray for a stored cycle; any other set of days is custom.
	 */
	public static String getCycleText(String cycle) {
		if (CommonStatic.CYCLE_EVERYDAY.equals(cycle)) {
			return CommonStatic.cycleArray[0];
		} else if (CommonStatic.CYCLE_WORK_DAY.equals(cycle)) {
			return CommonStatic.cycleArray[1];
		} else if (CommonStatic.CYCLE_REST_DAY.equals(cycle)) {
			return CommonStatic.cycleArray[2];
		} else if (CommonStatic.CYCLE_RING_ONE.equals(cycle)) {
			return CommonStatic.cycleArray[3];
		}
		// This branch is reached for null and for any value matching none of the four constants,
		// so cycleArray needs at least five entries.
		return CommonStatic.cycleArray[4];
	}
}
