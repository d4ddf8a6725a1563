/*
 * main runs Host through JUnit and exits with 0 only if launch passes. launch builds MainActivity,
 * runs the main looper 20 times at 100 ms, about 2 s, so the alarm list and the ad can arrive,
 * then prints the texts of the header, the day row's parent, the tip when it shows, each list row
 * and each AdItemView2 in the window manager.
 */
package com.bralezo.alarmclock;

import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.app.commonkg.interstitial.AdItemView2;
import com.bralezo.alarmclock.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Starts the app as Android would, under Robolectric, and prints what its screen shows: the
 * header, the alarms or the tip, and the floating ad when the ad server answers.
 * mvn -q test-compile exec:java
 */
public class Start {
	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(Host.class).getFailureCount() == 0 ? 0 : 1);
	}

	@RunWith(AppRunner.class)
	public static class Host {
		@Test
		public void launch() throws Exception {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			for (int i = 0; i < 20; i++) {
				Thread.sleep(100);
				ShadowLooper.idleMainLooper();
			}
			System.out.println(AdExample.texts(activity.findViewById(R.id.browse_type_llyt))
					+ AdExample.texts((View) activity.findViewById(R.id.day_tv).getParent()));
			// isShown holds only when the tip and all its parents are visible.
			if (activity.findViewById(R.id.tip_llyt).isShown()) {
				System.out.println(AdExample.texts(activity.findViewById(R.id.tip_llyt)));
			}
			ListView list = (ListView) activity.findViewById(R.id.alarm_lv);
			for (int i = 0; i < list.getChildCount(); i++) {
				System.out.println(AdExample.texts(list.getChildAt(i)));
			}
			// The floating ad is added to the window manager rather than to the activity's view
			// tree, so it is looked for among the views the shadow window manager holds.
			for (View v : ((ShadowWindowManagerImpl) Shadow.extract(activity.getApplication()
					.getSystemService(WindowManager.class))).getViews()) {
				if (v instanceof AdItemView2) {
					System.out.println("floating ad: " + AdExample.texts(v));
				}
			}
		}
	}
}
