package com.bralezo.alarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralezo.alarmclock.activity.MainActivity;
import com.bralezo.alarmclock.dao.AlarmClockDao;
import com.bralezo.alarmclock.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

@RunWith(AppRunner.class)
public class StartTest {

	private MainActivity start() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		return activity;
	}

	@Test
	public void firstStartSeedsOneAlarmAndShowsToday() throws Exception {
		assertTrue(BaseApplication.IsShow);
		MainActivity activity = start();
		ListView list = (ListView) activity.findViewById(R.id.alarm_lv);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("08:00", ((TextView) row.findViewById(R.id.time_tv)).getText().toString());
		assertEquals("起床闹钟", ((TextView) row.findViewById(R.id.title_tv)).getText().toString());
		assertEquals("每天一次", ((TextView) row.findViewById(R.id.cycle_tv)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.tip_llyt).getVisibility());
		String day = "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		assertEquals(day, ((TextView) activity.findViewById(R.id.day_tv)).getText().toString());

		// A second start seeds none.
		activity = start();
		assertEquals(1, ((ListView) activity.findViewById(R.id.alarm_lv)).getAdapter().getCount());
	}

	@Test
	public void emptiedTableShowsTheTip() throws Exception {
		start();
		AlarmClockDao dao = new AlarmClockDao(RuntimeEnvironment.getApplication());
		dao.deleteAlarmClock(dao.findAllAlarmClock().get(0).getAlarmClockId());
		dao.close();
		MainActivity activity = start();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tip_llyt).getVisibility());
		assertEquals(null, ((ListView) activity.findViewById(R.id.alarm_lv)).getAdapter());
	}

	@Test
	public void datesCompareAsCalendarGivesThem() {
		// Calendar's May is 4.
		assertEquals("2014-5-27", DateUtil.getRealDate(2014, 4, 27));
		assertEquals(0, DateUtil.compareDate("2014-05-27", CommonStatic.AD_SHOW_DATE));
		assertEquals(1, DateUtil.compareDate(DateUtil.getRealDate(2014, 4, 28), CommonStatic.AD_SHOW_DATE));
		assertEquals(-1, DateUtil.compareDate("2013-12-31", CommonStatic.AD_SHOW_DATE));
	}
}
