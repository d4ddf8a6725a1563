package com.bralezo.alarmclock;

import android.widget.ListView;
import android.widget.TextView;

import com.bralezo.alarmclock.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android would, under Robolectric, and prints what MainActivity shows:
 * mvn -q test-compile exec:java
 */
public class Start {
	public static void main(String[] args) {
		int failures = JUnitCore.runClasses(Host.class).getFailureCount();
		System.exit(failures == 0 ? 0 : 1);
	}

	@RunWith(AppRunner.class)
	public static class Host {
		@Test
		public void launch() throws Exception {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			Thread.sleep(500);
			ShadowLooper.idleMainLooper();
			System.out.println(text(activity, R.id.title_tv) + "  " + text(activity, R.id.day_tv) + " "
					+ text(activity, R.id.date_tv) + " " + text(activity, R.id.date_info_tv));
			if (activity.findViewById(R.id.tip_llyt).isShown()) {
				System.out.println(activity.getString(R.string.tip_empty));
			}
			ListView list = (ListView) activity.findViewById(R.id.alarm_lv);
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				android.view.View row = list.getAdapter().getView(i, null, list);
				System.out.println(text(row, R.id.time_tv) + "  " + text(row, R.id.title_tv) + "  "
						+ text(row, R.id.cycle_tv));
			}
		}

		private static CharSequence text(Object parent, int id) {
			android.view.View v = parent instanceof android.app.Activity
					? ((android.app.Activity) parent).findViewById(id) : ((android.view.View) parent).findViewById(id);
			return ((TextView) v).getText();
		}
	}
}
