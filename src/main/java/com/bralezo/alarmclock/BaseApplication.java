/*
 * Keeps a static reference to the running application and, once at startup, sets IsShow true only
 * when today's date compares later than CommonStatic.AD_SHOW_DATE.
 */
package com.bralezo.alarmclock;

import android.app.Application;

import com.bralezo.alarmclock.util.DateUtil;

import java.util.Calendar;

public class BaseApplication extends Application
{
	public static boolean IsShow;
	public static BaseApplication Instance;
	@Override
	public void onCreate()
	{
		Instance = this;
		super.onCreate();
		
		int Y,M,D;
		Calendar c = Calendar.getInstance();
		Y = c.get(Calendar.YEAR);
		M = c.get(Calendar.MONTH);
		D = c.get(Calendar.DAY_OF_MONTH);
		if(DateUtil.compareDate(DateUtil.getRealDate(Y, M, D), CommonStatic.AD_SHOW_DATE)>0)	
			IsShow = true;
		else
			IsShow = false;
	}
}
