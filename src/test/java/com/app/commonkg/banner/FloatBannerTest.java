/*
 * Tests the floating banner, which is made of AdItemView2 rows added as windows through the window
 * manager. The tests check that app start shows the server's first ad at the top left and that a
 * tap opens it in MyBActivity. They check that alpha and a dragged position carry over to the next
 * ad on refresh, that a failed request is retried after 20 s, and that the random slot covers nine
 * positions. setUp clears the BannerController, MyKAM and AdClient singletons and restarts the
 * server, so every test starts from the first ad.
 */
package com.app.commonkg.banner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import adserver.TestServer;
import com.app.commonkg.install.AdClient;
import com.app.commonkg.install.AdInfo;
import com.app.commonkg.install.PrefKeys;
import com.app.commonkg.interstitial.AdItemView2;
import com.app.commonkg.k.MyKAM;
import com.bralezo.alarmclock.AppRunner;
import com.bralezo.alarmclock.Singletons;
import com.bralezo.alarmclock.activity.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(AppRunner.class)
public class FloatBannerTest {
	@Before
	public void setUp() throws Exception {
		Singletons.clear(BannerController.class, "instance");
		Singletons.clear(MyKAM.class, "instance");
		Singletons.clear(AdClient.class, "instance");
		TestServer.restart();
	}

	@Test
	public void appStartShowsFirstAdAtSlotAndTapOpensIt() throws Exception {
		// Building MainActivity is what starts the banner here.
		Robolectric.buildActivity(MainActivity.class).setup();
		// The start's other ad services, the push stand-ins, are asked too.
		assertFalse(ShadowLog.getLogsForTag("MyManager").isEmpty());
		assertFalse(ShadowLog.getLogsForTag("PManager").isEmpty());
		AdItemView2 row = waitForBanner(null);
		assertEquals("天气助手", title(row));
		assertEquals(Gravity.LEFT | Gravity.TOP, params(row).gravity);
		// Polls up to 100 times, 50 ms apart, until the icon is loaded from its cached file.
		for (int i = 0; i < 100 && !icon(row).endsWith("icon101.png.dat"); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(icon(row).endsWith("/kgad/icon101/icon101.png.dat"));
		// A down and an up at the same point count as a tap, not a drag.
		touch(row, MotionEvent.ACTION_DOWN, 5, 5);
		touch(row, MotionEvent.ACTION_UP, 5, 5);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MyBActivity.class.getName(), intent.getComponent().getClassName());
		AdInfo ad = new AdInfo();
		ad.decode(intent.getStringExtra(PrefKeys.EXTRA_AD_DATA));
		assertEquals(101, ad.id);
	}

	@Test
	public void alphaHoldsAndRefreshShowsNextAdWhereDragged() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Output is captured so the type=17 requests made during the test can be counted.
		System.setOut(new PrintStream(log, true));
		try {
			MyKAM.getInstance().showKuguoSprite(RuntimeEnvironment.getApplication(), BManager.RIGHT_BOTTOM);
			AdItemView2 first = waitForBanner(null);
			assertEquals(Gravity.RIGHT | Gravity.BOTTOM, params(first).gravity);
			BManager.setAlpha(50);
			// A setting of 50 gives a background alpha of 127, which is 255 * 50 / 100 truncated.
			assertEquals(127, first.getBackground().getAlpha());
			touch(first, MotionEvent.ACTION_DOWN, 100, 100);
			touch(first, MotionEvent.ACTION_MOVE, 70, 60);
			touch(first, MotionEvent.ACTION_UP, 70, 60);
			// Moving from (100,100) to (70,60) is a drag, so no activity starts.
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			// Advances 20 s of main-looper time, which is when the next ad is requested.
			ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
			AdItemView2 next = waitForBanner(first);
			assertEquals("记账本", title(next));
			assertEquals(127, next.getBackground().getAlpha());
			// With right-bottom gravity, x and y count in from the right and bottom edges, so the
			// drag of 30 left and 40 up gives x 30 and y 40.
			assertEquals(30, params(next).x);
			assertEquals(40, params(next).y);
			// The old row is removed, not kept beside the new one.
			assertFalse(views().contains(first));
		} finally {
			System.setOut(out);
		}
		// Exactly one type=17 request is made over the whole test; the -1 limit keeps a trailing
		// empty piece, so N matches give N+1 pieces.
		assertEquals(1, log.toString().split("type=17", -1).length - 1);
	}

	@Test
	public void serverDownShowsNoBannerAndAsksAgainAfter20s() throws Exception {
		TestServer.stop();
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Thread.sleep(1500);
		ShadowLooper.idleMainLooper();
		// A failed request shows no row and does not finish the activity.
		assertTrue(views().isEmpty());
		assertFalse(activity.isFinishing());
		// the stand-in is back: the next request goes 20 s after the failed one
		TestServer.restart();
		Thread.sleep(16000);
		ShadowLooper.idleMainLooper();
		// About 17.5 s after the failed request, no row is shown yet; the next 3 s passes the 20 s
		// mark.
		assertTrue(views().isEmpty());
		Thread.sleep(3000);
		assertEquals("天气助手", title(waitForBanner(null)));
	}

	@Test
	public void randomSlotReachesRightBottom() throws Exception {
		// With the server stopped, the 300 calls below only choose slots and no ad can arrive.
		TestServer.stop();
		Set<Integer> slots = new HashSet<Integer>();
		for (int i = 0; i < 300; i++) {
			BManager.showTopBanner(RuntimeEnvironment.getApplication(), BManager.RANDOM, BManager.MODE_APPIN, "c", "d");
			slots.add(BannerController.getInstance().adSlot);
		}
		// The 300 random picks must cover all nine slots.
		assertEquals(9, slots.size());
	}

	/** The floating rows among the windows (the activity's own window is one too). */
	private static List<View> views() {
		List<View> rows = new ArrayList<View>();
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication()
				.getSystemService(WindowManager.class))).getViews()) {
			if (v instanceof AdItemView2) {
				rows.add(v);
			}
		}
		return rows;
	}

	/**
	 * Polls up to 100 times, 50 ms apart (about 5 s), for any row other than old; passing null
	 * accepts any row.
	 */
	private static AdItemView2 waitForBanner(View old) throws Exception {
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			for (View v : views()) {
				if (v != old) {
					return (AdItemView2) v;
				}
			}
		}
		throw new AssertionError("no banner");
	}

	private static String title(AdItemView2 row) {
		// The title is the first child of the row's second child.
		return ((TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(0)).getText().toString();
	}

	private static String icon(AdItemView2 row) {
		Drawable d = row.iconView.getDrawable();
		// Returns the file path the icon bitmap was decoded from, or an empty string when there is
		// no bitmap.
		return d instanceof BitmapDrawable ? "" + shadowOf(((BitmapDrawable) d).getBitmap()).getCreatedFromPath() : "";
	}

	private static WindowManager.LayoutParams params(View v) {
		return (WindowManager.LayoutParams) v.getLayoutParams();
	}

	private static void touch(View v, int action, float x, float y) {
		// Sends a synthetic touch at (x, y) in the view's own coordinates.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}
}
