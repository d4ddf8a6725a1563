package com.bralezo.alarmclock.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil
{
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	public static String getNowDate() {
		return new SimpleDateFormat(DATE_FORMAT).format(new Date());
	}

	/**
	 * month is Calendar's zero-based month: 2014, 4, 27 gives "2014-5-27".
	 */
	public static String getRealDate(int year, int month, int day) {
		return year + "-" + (month + 1) + "-" + day;
	}

	/**
	 * Compares two dates written as year-month-day, with or without leading zeros. Returns 1 when
	 * the first is later, -1 when it is earlier, 0 when they are the same day or either can't be
	 * read.
	 */
	public static int compareDate(String first, String second) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		try {
			Date d1 = format.parse(first);
			Date d2 = format.parse(second);
			return d1.compareTo(d2);
		} catch (ParseException e) {
			return 0;
		}
	}
}
