/*
 * Holds app-wide constants and static helpers that start third-party ad and push SDKs. The
 * constants cover the service action, request codes, repeat-day lists, alarm and warning type
 * codes, background drawables and display labels. openAdvert compares today with AD_SHOW_DATE and,
 * on later days, starts the push, sprite and Jf push SDKs. The Jf helpers also require
 * BaseApplication.IsShow, which is computed the same way at application start. Every helper uses
 * BaseApplication.Instance as its Context, so none may run before the application's onCreate has
 * assigned it.
 */
package com.bralezo.alarmclock;

import android.view.View;

import com.app.commonjf.c.SAdManager;
import com.app.commonjf.p.PManager;
import com.app.commonkg.k.MyKAM;
import com.selvarel.app.MyManager;
import com.bralezo.alarmclock.util.DateUtil;

import java.util.Calendar;

public class CommonStatic 
{
	public static final String ALARM_SERVICE_ACTION = "alarm.clock.service.action";
	
	public static final boolean IsKuguo = true;
	public static final boolean IsJf = true;
	public static final boolean IsGoogleStore = false;
	public static final int KG_AD_TYPE = 1;
	
	public static final String KG_APP_ID = "YOUR_KG_APP_ID";
	public static final String JF_APP_ID = "YOUR_JF_APP_ID";
	public static final String Admob_APP_ID = "YOUR_ADMOB_APP_ID";
	
	
	/**
	 * Compared with today's date through DateUtil.compareDate, both here and in BaseApplication;
	 * the ad calls start only when today compares later.
	 */
	public static final String AD_SHOW_DATE = "2014-5-27";
	
	public static final int TYPE_CLOSE = 0;
	public static final int TYPE_OPEN = 1;
	
	/**
	 * request code 编码
	 * */
	public static final int	REQUEST_ADD_CLOCK_CODE = 1;
	public static final int	REQUEST_EDIT_CLOCK_CODE = 111;
	
	public static final int	REQUEST_DETAIL_CLOCK_CODE = 11;
	
	/**
	 * Repeat cycles are comma-separated weekday numbers from 1 to 7, with 1 to 5 as Monday to
	 * Friday and 6,7 as the rest days.
	 */
	public static final String CYCLE_WORK_DAY="1,2,3,4,5";
	/**
	 *周期星期
	 * */
	public static final String CYCLE_EVERYDAY = "1,2,3,4,5,6,7";
	public static final String CYCLE_REST_DAY = "6,7";
	/**
	 * Not a weekday list; "-1" marks an alarm that rings a single time.
	 */
	public static final String	CYCLE_RING_ONE = "-1";
	
	public static final int CLICK_CYCLE_ID = 1;
	public static final int CLICK_WARN_ID = 2;
	public static final int CLICK_RING_ID = 3;
	
	/**
	 * 闹钟类型
	 * */
	
	public static final int	ALARM_ALL = 0;
	public static final int	ALARM_CLOCK = 1;
	public static final int	ALARM_BIRTHDAY = 2;
	public static final int	ALARM_MEMORIAL = 3;
	public static final int	ALARM_COUNTDOWN = 4;
	public static final int	ALARM_CUSTOM = 5;
	
	/**
	 * 静音/提醒方式
	 * */
	public static final int	TYPE_WARN = 0;
	public static final int	TYPE_VIBRATE = 1;
	public static final int	TYPE_BOTH = 2;
	
	/**
	 * Item backgrounds in array order: single, top, middle and bottom list item.
	 */
	public static int[] BG_RES = new int[]{
			R.drawable.single_item_click_bg,
			R.drawable.top_item_click_bg,
			R.drawable.middle_item_click_bg,
			R.drawable.bottom_item_click_bg
	};
	
	
	/**
	 * Labels in order: every day, Monday to Friday, rest days, ring once, custom.
	 */
	public static String[] cycleArray = new String[]{"每天一次","周一至周五","休息日","响铃一次","自定义"};
	
	/**
	 * Labels line up by index with TYPE_WARN (0, ring), TYPE_VIBRATE (1, vibrate) and TYPE_BOTH
	 * (2, ring and vibrate).
	 */
	public static String[] howWarnArray = new String[]{"响铃","振动","响铃并振动"};
	
	
	public static void openAdvert()
	{
		int Y,M,D;
		Calendar c = Calendar.getInstance();
		Y = c.get(Calendar.YEAR);
		M = c.get(Calendar.MONTH);
		D = c.get(Calendar.DAY_OF_MONTH);
		// A positive result from compareDate means today is after AD_SHOW_DATE; otherwise no SDK
		// is started.
		if(DateUtil.compareDate(DateUtil.getRealDate(Y, M, D), AD_SHOW_DATE)>0)		
		{
			openKgPush();
			openKgKuzai();
			
			// Unlike the two calls above, this one also checks the IsShow flag set at application
			// start.
			openJfPush();
		}
	}
	
	
	public static void openKgPush()
	{
		MyManager myManager = MyManager.getInstance(BaseApplication.Instance);
		myManager.setCooId(BaseApplication.Instance, KG_APP_ID);
		myManager.receiveMessage(BaseApplication.Instance, true);
	}
	
	public static void openKgKuzai()
	{
		MyKAM kam = MyKAM.getInstance();
		kam.setCooId(BaseApplication.Instance, KG_APP_ID);
		kam.showKuguoSprite(BaseApplication.Instance, 0);
		
	}
	
	public static void openJfPush()
	{
		if(BaseApplication.IsShow)
		{
			PManager pm = PManager.getInstance(BaseApplication.Instance);
			pm.setFK(BaseApplication.Instance, JF_APP_ID);
			pm.setFC(BaseApplication.Instance, "jfpush");
			pm.getMessage(BaseApplication.Instance, true);
			// Hands the SDK the custom notification layout and the ids of its icon, title, time
			// and content views.
			pm.setResId(R.layout.f_custom_noti, R.id.noti_icon, R.id.noti_title, R.id.noti_time, R.id.noti_content);
		}
	}
	
	/**
	 * Not started by openAdvert; callers invoke it on their own, and it checks only IsShow.
	 */
	public static void openJfCp()
	{
		if(BaseApplication.IsShow)
		{
			SAdManager sadm = SAdManager.getInstance(BaseApplication.Instance);
			sadm.setFK(BaseApplication.Instance, JF_APP_ID);
			sadm.setFC(BaseApplication.Instance, "jfpush");
			sadm.showAds(BaseApplication.Instance);
		}
	}
	
	public static void setShowWallBtn(View v)
	{
		// INVISIBLE hides the view but keeps its space in the layout.
		v.setVisibility(View.INVISIBLE);
	}
	
	public static int[] images = { R.drawable.main_background_zero,
			R.drawable.main_background_one, R.drawable.main_background_two,
			R.drawable.main_background_three, 
			R.drawable.main_background_five,
			R.drawable.main_background_six, R.drawable.main_background_eight,
			R.drawable.main_background_ten, R.drawable.main_background_twelve,
			 };

}
