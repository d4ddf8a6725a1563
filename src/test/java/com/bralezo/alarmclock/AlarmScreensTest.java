/*
 * Drives MainActivity and the form and detail screens it starts, against the real AlarmClockDao.
 * main is built as a field, so each test gets a fresh one. next takes the intent main started for
 * a result, checks its request code and builds that screen; handBack gives its result back to
 * main, and list() then reads the reloaded list. tick runs one round of MainActivity's minute
 * check directly and reports whether the vibrator is on, while the MediaPlayer create listener
 * records each player so ringing can be checked.
 */
package com.bralezo.alarmclock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.*;

import com.bralezo.alarmclock.activity.*;
import com.bralezo.alarmclock.bean.AlarmClockBean;
import com.bralezo.alarmclock.dao.AlarmClockDao;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(AppRunner.class)
public class AlarmScreensTest {
	private MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
	private AlarmClockDao dao = new AlarmClockDao(main);
	private String now;
	// "u" numbers the days 1 Monday to 7 Sunday.
	private int today = Integer.parseInt(new SimpleDateFormat("u").format(new Date()));

	/**
	 * Filled by the create listener with each MediaPlayer made during the test, in order.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void alarmTone() throws Exception {
		// Not so near the next minute that it comes before the tick.
		Thread.sleep(Calendar.getInstance().get(Calendar.SECOND) > 57 ? 3000 : 0);
		now = new SimpleDateFormat("HH:mm").format(new Date());
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(player);
			}
		});
		// Registers the default alarm tone as a known data source, so a player given that tone can
		// prepare and start under Robolectric.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_ALARM)), new ShadowMediaPlayer.MediaInfo());
	}

	@After
	public void closeDao() {
		dao.close();
	}

	private ListView list() throws Exception {
		// Waits 300 ms and then runs the main looper, so the list is filled before it is read.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		return (ListView) main.findViewById(R.id.alarm_lv);
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private Activity next(Class<? extends Activity> cls, int request) {
		// The next intent main started for a result; request 1 is the add form and 11 the detail.
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(request, started.requestCode);
		return Robolectric.buildActivity(cls, started.intent).setup().get();
	}

	private void handBack(Activity a) {
		assertTrue(a.isFinishing());
		// Delivers the screen's result code to main as the answer to the request that started it,
		// matched by its intent.
		shadowOf(main).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), null);
	}

	private int insert(String time, String cycle, int ifOpen) {
		AlarmClockBean alarm = new AlarmClockBean();
		alarm.setTime(time);
		alarm.setCycle(cycle);
		alarm.setHowWarn(CommonStatic.TYPE_BOTH);
		alarm.setIfOpen(ifOpen);
		alarm.setSongPath("");
		// The row with id 1 is deleted before the new row is added.
		dao.deleteAlarmClock(1);
		// insertAlarmClock gives the new row's id as a long.
		return (int) dao.insertAlarmClock(alarm);
	}

	private boolean tick() {
		// One check of the current minute, run in the test's thread instead of waiting for main's
		// own thread.
		main.new TimeIntervalExecutor().run();
		return shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
	}

	@Test
	public void addShowAndDeleteAnAlarm() throws Exception {
		main.findViewById(R.id.add_btn).performClick();
		Activity form = next(AlarmClockActivity.class, 1);
		((EditText) form.findViewById(R.id.title_et)).setText("健身");
		TimePicker time = (TimePicker) form.findViewById(R.id.time_tp);
		time.setCurrentHour(7);
		time.setCurrentMinute(30);
		((Spinner) form.findViewById(R.id.cycle_sp)).setSelection(1);
		((Spinner) form.findViewById(R.id.warn_sp)).setSelection(CommonStatic.TYPE_VIBRATE);
		((EditText) form.findViewById(R.id.remark_et)).setText("晨练");
		form.findViewById(R.id.save_btn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		handBack(form);
		ListView lv = list();
		// The saved alarm plus the one the list already held.
		assertEquals(2, lv.getCount());
		assertEquals("健身", ((AlarmClockBean) lv.getItemAtPosition(0)).getTitle());

		lv.performItemClick(null, 0, 0);
		Activity detail = next(ClockDetailActivity.class, 11);
		// Cycle selection 1 and TYPE_VIBRATE give the cycle and warning texts in the middle of
		// this line.
		assertEquals("健身 07:30 周一至周五 振动 晨练", text(detail, R.id.title_tv) + " " + text(detail, R.id.time_tv)
				+ " " + text(detail, R.id.cycle_tv) + " " + text(detail, R.id.warn_tv) + " " + text(detail, R.id.remark_tv));
		detail.findViewById(R.id.delete_btn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
		handBack(detail);
		lv = list();
		assertEquals(1, lv.getCount());
		assertEquals("起床闹钟", ((AlarmClockBean) lv.getItemAtPosition(0)).getTitle());

		// Deleting the last one leaves the tip and no row of it to tap.
		lv.performItemClick(null, 0, 0);
		detail = next(ClockDetailActivity.class, 11);
		detail.findViewById(R.id.delete_btn).performClick();
		handBack(detail);
		assertEquals(0, list().getCount());
		assertEquals(View.VISIBLE, main.findViewById(R.id.tip_llyt).getVisibility());
	}

	@Test
	public void leavingTheListEndsItsMinuteThread() throws Exception {
		// Threads taken before the screen exists, so the ones it starts can be told apart: those
		// whose class name starts with MainActivity's, which covers its nested classes.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		Thread.sleep(300);
		List<Thread> started = new ArrayList<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t) && t.getClass().getName().startsWith(MainActivity.class.getName())) {
				started.add(t);
			}
		}
		assertFalse(started.isEmpty());
		// After pause, stop and destroy, each such thread must end within 2 s.
		screen.pause().stop().destroy();
		for (Thread t : started) {
			t.join(2000);
			assertFalse(t.isAlive());
		}
	}

	@Test
	public void aDueOpenAlarmRingsAndVibratesOnTheTickAClosedOneDoesNot() {
		// A closed alarm due this minute neither vibrates nor makes a player.
		insert(now, CommonStatic.CYCLE_EVERYDAY, CommonStatic.TYPE_CLOSE);
		assertFalse(tick());
		assertTrue(players.isEmpty());
		// The same time, open: the tick vibrates and starts the first player.
		insert(now, CommonStatic.CYCLE_EVERYDAY, CommonStatic.TYPE_OPEN);
		assertTrue(tick());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
	}

	@Test
	public void onlyTodayAtThisMinuteGoesOffAndRingOnceIsThenSwitchedOff() {
		// today % 7 + 1 is tomorrow, so Sunday (7) gives 1, Monday; the next alarm is today but at
		// a different minute, 00:01 when now is 00:00, so neither can go off.
		insert(now, String.valueOf(today % 7 + 1), CommonStatic.TYPE_OPEN);
		insert(now.equals("00:00") ? "00:01" : "00:00", String.valueOf(today), CommonStatic.TYPE_OPEN);
		assertFalse(tick());
		// A ring-once alarm goes off on the tick, and the tick then switches it to TYPE_CLOSE.
		int once = insert(now, CommonStatic.CYCLE_RING_ONE, CommonStatic.TYPE_OPEN);
		assertTrue(tick());
		assertEquals(CommonStatic.TYPE_CLOSE, dao.findAlarmClockById(once).getIfOpen());
	}

	@Test
	public void browsePopupBirthdayEntrySetsTheTitle() {
		main.findViewById(R.id.browse_type_llyt).performClick();
		// The browse popup is the latest popup the application has shown.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.birthday_tv).performClick();
		assertFalse(popup.isShowing());
		assertEquals(main.getString(R.string.activity_alarm_clock_main_title_birthday_alarm), text(main, R.id.title_tv));
	}

	@Test
	public void backTwiceWithinTwoSecondsShowsTheAdAndLeaves() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals("再点击一次退出！", ShadowToast.getTextOfLatestToast());
		// Over two seconds later the second press counts as a first one again, so it shows a
		// second toast and main stays; the third, within two seconds, finishes with no new toast
		// and logs showAds.
		ShadowLooper.idleMainLooper(2001, TimeUnit.MILLISECONDS);
		main.dispatchKeyEvent(back);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
		assertTrue(ShadowLog.getLogsForTag("SAdManager").isEmpty());
		main.dispatchKeyEvent(back);
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(main.isFinishing());
		assertTrue(ShadowLog.getLogsForTag("SAdManager").get(0).msg.contains("showAds"));
	}
}
