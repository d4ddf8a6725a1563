package com.bralezo.alarmclock.util;

public class UpdateAlarmUtil
{
	public static void updateAlarm() {
	}
}
