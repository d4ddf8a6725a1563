/*
 * Tests AdListAdapter over two list ads fetched from the test server. Each row must show the ad's
 * texts and then its icon. Once fetched, the icons must show again from their files while the
 * server is stopped. setUp clears the AdClient, NotificationCenter and ImageDownloader singletons
 * so each test starts with a new downloader.
 */
package com.app.commonkg.install;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonkg.banner.notify.NotificationCenter;
import com.app.commonkg.core.download.ImageDownloader;
import com.app.commonkg.interstitial.AdItemView;
import com.bralezo.alarmclock.AppRunner;
import com.bralezo.alarmclock.Singletons;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppRunner.class)
public class AdListAdapterTest {
	Activity activity;
	AdInfo[] ads;

	@Before
	public void setUp() throws Exception {
		Singletons.clear(AdClient.class, "instance");
		Singletons.clear(NotificationCenter.class, "instance");
		Singletons.clear(ImageDownloader.class, "instance");
		adserver.TestServer.restart();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ads = AdClient.getInstance(activity).getListData(activity.getPackageName(), 20, "", 2);
	}

	@Test
	public void rowsShowAdsThenIcons() throws Exception {
		ListView list = show();
		assertEquals(2, list.getChildCount());
		for (AdInfo ad : ads) {
			// A row is found by its ad id as tag, and its texts, joined in view order, must read
			// title, description, category and price.
			assertEquals(ad.title + ad.description + ad.category + ad.price,
					text(list.findViewWithTag(ad.id)));
		}
		// Icons load in the background, so this polls up to 100 times at 50 ms each.
		for (int i = 0; i < 100 && !(shows(list, 0) && shows(list, 1)); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(shows(list, 0) && shows(list, 1));
		// fetched once: a new list reads the icons from their files
		adserver.TestServer.stop();
		list = show();
		// This is checked right after show with no polling, so icons read from file must appear
		// after a single looper idle.
		assertTrue(shows(list, 0) && shows(list, 1));
	}

	ListView show() {
		ListView list = new ListView(activity);
		activity.setContentView(list);
		list.setAdapter(new AdListAdapter(activity, Arrays.asList(ads), list));
		// Runs posted work so that the rows are laid out before the caller reads them.
		ShadowLooper.idleMainLooper();
		return list;
	}

	boolean shows(ListView list, int row) {
		Drawable d = ((AdItemView) list.getChildAt(row)).icon.getDrawable();
		// Compares pixels with the server's file for that row's ad, so a bitmap decoded from any
		// other image fails.
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap()
				.sameAs(BitmapFactory.decodeFile("stubs/server/files/icon" + ads[row].id + ".png"));
	}

	/**
	 * Concatenates the text of TextViews depth-first; other leaf views add nothing.
	 */
	static String text(View v) {
		if (v instanceof TextView) {
			return "" + ((TextView) v).getText();
		}
		String s = "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += text(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}
}
