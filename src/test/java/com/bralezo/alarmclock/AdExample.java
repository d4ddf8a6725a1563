/*
 * main runs Host through JUnit so the Robolectric runner builds the sandbox, and exits with 0 only
 * if show passes. show fills one vertical layout, fetches the list off the main thread and joins
 * it, then runs the main looper for about 3.5 s so the banner, list and countdown can do their
 * posted work before it prints the texts it finds.
 */
package com.bralezo.alarmclock;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonkg.banner.BannerView;
import com.app.commonkg.install.AdClient;
import com.app.commonkg.install.AdInfo;
import com.app.commonkg.install.AdListAdapter;
import com.app.commonkg.install.CountdownListener;
import com.app.commonkg.install.CountdownTimer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * The ad library's parts that the app itself doesn't call, in an activity under Robolectric,
 * with the ad-server stand-in running: an embedded banner, a list of the server's ads and a
 * countdown. mvn -q test-compile exec:java -Dexec.mainClass=com.bralezo.alarmclock.AdExample
 */
public class AdExample {
	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(Host.class).getFailureCount() == 0 ? 0 : 1);
	}

	@RunWith(AppRunner.class)
	public static class Host {
		@Test
		public void show() throws Exception {
			final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			LinearLayout layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);
			activity.setContentView(layout);

			BannerView banner = new BannerView(activity);
			layout.addView(banner);
			banner.showBanner("YOUR_COO_ID", "example");

			// A one-slot array lets the anonymous thread hand its result back; join makes that
			// write visible before it is read.
			final AdInfo[][] ads = new AdInfo[1][];
			Thread fetch = new Thread() {
				public void run() {
					// Fetched on a thread of its own, since the client does network work, and
					// joined at once.
					ads[0] = AdClient.getInstance(activity).getListData(activity.getPackageName(), 20, "", 3);
				}
			};
			fetch.start();
			fetch.join();
			ListView list = new ListView(activity);
			// Put at index 0, above the banner, with a fixed height of 400 px.
			layout.addView(list, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 400));
			list.setAdapter(new AdListAdapter(activity, Arrays.asList(ads[0]), list));

			new CountdownTimer(3, new CountdownListener() {
				public void onFinished() {
					System.out.println("countdown: 3 ticks done");
				}
			}).start();
			// 35 rounds of 100 ms, 3.5 s in all, each running whatever the banner, list and
			// countdown have posted to the main looper.
			for (int i = 0; i < 35; i++) {
				Thread.sleep(100);
				ShadowLooper.idleMainLooper();
			}
			System.out.println("banner: " + texts(banner));
			for (int i = 0; i < list.getChildCount(); i++) {
				System.out.println("list: " + texts(list.getChildAt(i)));
			}
		}
	}

	/**
	 * Collects the text of every TextView under v depth-first, each followed by a space; any other
	 * non-group view gives "".
	 */
	static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + " ";
		}
		String s = "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += texts(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}
}
