/*
 * Drives a BannerView placed in a plain activity against the local ad test server. The tests check
 * that the banner loads and shows the first ad, and that its close, list and download controls
 * respond. They also check that it asks again after the ad's interval, and 20 s after a failed
 * request. Loading runs off the main thread, so the helpers sleep in real time and then idle the
 * main looper. The served helper captures System.out to read the request lines the server prints.
 */
package com.app.commonkg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;
import adserver.TestServer;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.app.commonkg.banner.BannerView;
import com.app.commonkg.banner.MyBActivity;
import com.app.commonkg.banner.interstitial.BannerContentView;
import com.app.commonkg.core.download.ImageDownloader;
import com.app.commonkg.install.*;
import com.app.commonkg.interstitial.AdListDialog;
import com.bralezo.alarmclock.AppRunner;
import com.bralezo.alarmclock.Singletons;
import com.selvarel.app.StringDecoder;
import java.io.*;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppRunner.class)
public class BannerViewTest {
	Activity act;
	BannerView banner;

	@Before
	public void setUp() throws Exception {
		// Clearing these singletons makes each test build a new client and image downloader
		// instead of reusing an earlier test's state.
		Singletons.clear(AdClient.class, "instance");
		Singletons.clear(ImageDownloader.class, "instance");
		act = Robolectric.buildActivity(Activity.class).setup().get();
		banner = new BannerView(act);
		LinearLayout host = new LinearLayout(act);
		host.setOrientation(LinearLayout.VERTICAL);
		host.addView(banner);
		act.setContentView(host);
	}

	@After
	public void tearDown() {
		banner.finishBanner();
	}

	@Test
	public void showsTheFirstAdAndAnswersItsButtons() throws Exception {
		TestServer.restart();
		// Two other ads are saved to the history so that the list dialog opened later has rows
		// besides the banner's own ad.
		AdHistory.save(act, ad(102, "记账本"));
		AdHistory.save(act, ad(103, "跑酷英雄"));
		banner.showBanner("coo", "ch");
		assertFalse(banner.findViewWithTag(17).isShown()); // nothing to tap before the ad
		assertTrue(waitFor(banner, "准确的天气预报，出门不再淋雨", 5000));
		assertNotNull(text(banner, "天气助手"));
		idle(0);
		// The content area's first child must be exactly half the screen width high.
		assertEquals(AdUtils.screenWidth(act) / 2, ((ViewGroup) banner.getChildAt(0)).getChildAt(0).getHeight());
		assertNotNull(text(banner, StringDecoder.sizeLabel + "2.09" + StringDecoder.largeSizeUnit));
		// The icon arrives on a background thread, so this polls up to 50 times at about 100 ms
		// each.
		for (int i = 0; i < 50 && icon() == null; i++) {
			idle(100);
		}
		assertNotNull(icon());
		// The downloaded icon must also be cached as a file on external storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "kgad/ui/img/image101.png.dat").exists());

		// Tag 16 is the close control; it hides the banner, and a second showBanner must make the
		// banner visible again.
		banner.findViewWithTag(16).performClick();
		assertEquals(View.GONE, banner.getVisibility());
		banner.showBanner("coo", "ch");
		assertEquals(View.VISIBLE, banner.getVisibility());

		// With an ad loaded, tag 17 opens the list dialog, headed by the banner ad's title and
		// listing both saved history ads.
		banner.findViewWithTag(17).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof AdListDialog && d.isShowing());
		View list = d.getWindow().getDecorView();
		assertNotNull(text(list, PrefKeys.headerPrefix + "天气助手》" + PrefKeys.headerSuffix));
		assertNotNull(text(list, "记账本"));
		assertNotNull(text(list, "跑酷英雄"));
		text(list, PrefKeys.closeLabel).performClick();
		assertFalse(d.isShowing());
		idle(0);
		// After the dialog closes, the download control must be fully on screen: it must be shown,
		// have a nonzero height, and have its bottom edge within the display height.
		int[] at = new int[2];
		View control = text(banner, PrefKeys.downloadLabel);
		control.getLocationOnScreen(at);
		assertTrue(control.isShown() && control.getHeight() > 0
				&& at[1] + control.getHeight() <= act.getResources().getDisplayMetrics().heightPixels);
		// The download tap sends a report to the server; served waits up to about 5 s for that
		// line to appear in the output.
		String log = served(() -> text(banner, PrefKeys.downloadLabel).performClick(), "placement=101,3,-33,0");
		assertTrue(log, log.contains("placement=101,3,-33,0"));

		// Tapping the banner itself starts MyBActivity with the ad encoded as tab-separated
		// fields, beginning with its id.
		banner.performClick();
		Intent i = shadowOf(act).getNextStartedActivity();
		assertEquals(MyBActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getStringExtra(PrefKeys.EXTRA_AD_DATA).startsWith("id=101\t"));
	}

	@Test
	public void asksAgainAfterTheAdsIntervalWithoutItsOldControl() throws Exception {
		// The shared server is replaced by one serving banner-refresh.txt; it is stopped in
		// finally so that the port is free for the next test's restart.
		TestServer.stop();
		AdServer s = AdServer.start(URI.create(System.getProperty("kg.server")).getPort(),
				new File("src/test/resources/banner-refresh.txt"));
		try {
			banner.showBanner("coo", "ch");
			assertTrue(waitFor(banner, "AdOne", 5000));
			banner.findViewWithTag(17).performClick();
			assertNull(ShadowDialog.getLatestDialog());
			assertNotNull(text(banner, PrefKeys.downloadLabel));
			assertTrue(waitFor(banner, "AdTwo", 5000));
			// Once the second ad replaces the first after its interval, the first ad's download
			// control must be gone.
			assertNull(text(banner, PrefKeys.downloadLabel));
		} finally {
			s.stop();
		}
	}

	@Test
	public void asksAgainAfter20sWhenTheServerIsDown() throws Exception {
		// The first request fails, and the next one goes out 20 s later. So the ad must not appear
		// within about 1.5 + 17 = 18.5 s, but must appear by about 33.5 s.
		TestServer.stop();
		banner.showBanner("coo", "ch");
		idle(1500);
		TestServer.restart();
		assertFalse(waitFor(banner, "天气助手", 17000));
		assertTrue(waitFor(banner, "天气助手", 15000));
	}

	@Test
	public void listRecordsTheShownAdsAndStartsAnItemsDownload() throws Exception {
		TestServer.restart();
		// Data is set directly on the content view rather than loaded from the server.
		BannerContentView content = (BannerContentView) banner.getChildAt(0);
		AdInfo ad = ad(101, "天气助手");
		File apk = new File(AdUtils.getApkDir(ad), "weather.apk");
		apk.getParentFile().mkdirs();
		apk.createNewFile();
		List<AdInfo> pages = new ArrayList<AdInfo>(Arrays.asList(ad(102, "记账本"), ad(103, "跑酷英雄")));
		content.setData(act, ad, pages);
		// With these arguments, showAd opens the list dialog and reports both listed ads to the
		// server in one placement line.
		String log = served(() -> content.clickHandler.showAd(ad, 6, 0, 1), "placement=102,0;103,0;");
		assertTrue(log, log.contains("placement=102,0;103,0;"));

		View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(text(list, PrefKeys.installedHeader));
		log = served(() -> text(list, PrefKeys.downloadLabel).performClick(), "placement=102,3,-33,3");
		assertTrue(log, log.contains("placement=102,3,-33,3"));
		// After the download tap in the list, the first listed ad's state must be 3.
		assertEquals(3, pages.get(0).state);
	}

	/**
	 * Returns the first untagged ImageView that has a drawable, or null; the polling loop reads
	 * null as not yet loaded.
	 */
	ImageView icon() {
		for (View v : all(banner)) {
			if (v instanceof ImageView && v.getTag() == null && ((ImageView) v).getDrawable() != null) {
				return (ImageView) v;
			}
		}
		return null;
	}

	/**
	 * Builds a minimal ad whose icon URL points at the test server's files/icon<id>.png.
	 */
	static AdInfo ad(int id, String title) {
		AdInfo a = new AdInfo();
		a.id = id;
		a.title = title;
		a.packageName = "p" + id;
		a.iconUrl = PrefKeys.server + "/files/icon" + id + ".png";
		return a;
	}

	/**
	 * Sleeps in real time so background threads can progress, then runs whatever they posted to
	 * the main looper.
	 */
	static void idle(long ms) throws Exception {
		Thread.sleep(ms);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Polls about every 100 ms until the text appears or ms has passed; false means it timed out.
	 */
	static boolean waitFor(View root, String s, long ms) throws Exception {
		for (long end = System.currentTimeMillis() + ms; text(root, s) == null
				&& System.currentTimeMillis() < end;) {
			idle(100);
		}
		return text(root, s) != null;
	}

	/** What the stand-in printed while action ran, up to expect. */
	static String served(Runnable action, String expect) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// System.out is swapped for a capture stream, and finally restores it even if the action
		// throws.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			action.run();
			// Stops as soon as expect appears, otherwise after 50 polls, about 5 s.
			for (int i = 0; i < 50 && !out.toString("UTF-8").contains(expect); i++) {
				idle(100);
			}
		} finally {
			System.setOut(old);
		}
		return out.toString("UTF-8");
	}

	/**
	 * Lists v and all of its descendants depth-first, each parent before its children.
	 */
	static List<View> all(View v) {
		List<View> l = new ArrayList<View>();
		l.add(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			l.addAll(all(((ViewGroup) v).getChildAt(i)));
		}
		return l;
	}

	/**
	 * Returns the first TextView whose text equals s exactly, or null.
	 */
	static TextView text(View root, String s) {
		for (View v : all(root)) {
			if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) {
				return (TextView) v;
			}
		}
		return null;
	}
}
