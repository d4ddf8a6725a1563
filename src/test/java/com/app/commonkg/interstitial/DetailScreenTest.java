/*
 * Drives MyBActivity's detail screen for each ad the test server returns and checks which panel it
 * builds and what its buttons do. setUp drops AdClient's kept instance, restarts the server and
 * fetches the recommended ads that the tests index as ads[0], ads[1] and ads[2]. open builds the
 * activity from one ad's encoded form and digs out its presenter, and click taps a tagged child
 * and then runs the main looper so that posted work has happened before the assertions. The panel
 * follows the ad: the first gets a WebPanel, the second an AdLayout, the third a video panel.
 */
package com.app.commonkg.interstitial;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

import adserver.TestServer;

import java.io.File;

import com.app.commonkg.banner.MyBActivity;
import com.app.commonkg.banner.inter.MyBMJavaInterCallback;
import com.app.commonkg.install.AdClient;
import com.app.commonkg.install.AdInfo;
import com.app.commonkg.install.AdUtils;
import com.app.commonkg.install.PrefKeys;
import com.bralezo.alarmclock.AppRunner;
import com.bralezo.alarmclock.Singletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppRunner.class)
public class DetailScreenTest {
	Application app;
	AdInfo[] ads;
	Activity activity;

	@Before
	public void setUp() throws Exception {
		// Cleared before getInstance, so the client is built with this test's Application and not
		// an earlier test's.
		Singletons.clear(AdClient.class, "instance");
		// Restarted for every test so each fetch answers from the first ad again, which is why
		// ads[0] has id 101 and ads[1] id 102 in the assertions below.
		TestServer.restart();
		app = RuntimeEnvironment.getApplication();
		ads = AdClient.getInstance(app).getRecommendData("test", 1, "");
	}

	/** The screen for the stand-in's ad i; its presenter. */
	ViewGroup open(int i) {
		// setup runs create, start and resume, so the presenter exists by the time get returns.
		activity = Robolectric.buildActivity(MyBActivity.class,
				MyBActivity.createDetailIntent(app, ads[i].encode())).setup().get();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The presenter is the first child of the first child of the content frame.
		return (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	void click(View parent, int tag) {
		parent.findViewWithTag(tag).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void webPanelLoadsPageDownloadsAndItsCloseFinishes() throws Exception {
		AdUtils.prepare(app); // as the banner does before it opens a detail
		ViewGroup panel = open(0);
		assertTrue(panel instanceof WebPanel);
		ViewGroup frame = (ViewGroup) panel.getChildAt(1);
		// The page address carries the screen's dpi between the ad id and the language suffix.
		assertEquals(PrefKeys.pageUrl + 101 + "&post.dpi=" + AdUtils.getDpi(app)
				+ PrefKeys.pageUrlSuffix,
				shadowOf((WebView) frame.getChildAt(0)).getLastLoadedUrl());
		// the close button's picture, which the button reads from this file
		assertTrue(new File(Environment.getExternalStorageDirectory(), "kgad/ui/img/close.dat")
				.length() > 0);
		assertNotNull(((ImageView) frame.getChildAt(1)).getDrawable());
		// the server's pages load in the panel, where their script reaches cweb; others go to the browser
		WebView web = (WebView) frame.getChildAt(0);
		// False keeps the server's page in the WebView and starts nothing; true hands the address
		// on as the data of a new activity, which the next assertion reads.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PrefKeys.pageUrl + 102));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.test/p"));
		assertEquals("http://example.test/p", shadowOf(app).getNextStartedActivity().getDataString());
		// the page's download link: cweb.download(downloadUrl, packageName, fileName, id, title, 0, 1)
		MyBMJavaInterCallback cweb = (MyBMJavaInterCallback) shadowOf((WebView) frame.getChildAt(0))
				.getJavascriptInterface("cweb");
		// Called as the page's script would call it, with the ad's own fields.
		cweb.download(ads[0].downloadUrl, ads[0].packageName, ads[0].fileName, 101, ads[0].title, 0, 1);
		ShadowLooper.idleMainLooper();
		File apk = new File(AdUtils.getApkDir(ads[0]), ads[0].fileName);
		// Polls up to 100 times at 50 ms, 5 s in all, since the file may appear only some time
		// after the call returns.
		for (int i = 0; i < 100 && !apk.exists(); i++) {
			Thread.sleep(50);
		}
		assertTrue(apk.exists());
		// Tag 4 is the web panel's close button.
		click(panel, 4);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void adLayoutDownloadStartsDownloadAndFinishes() {
		ViewGroup panel = open(1);
		assertTrue(panel instanceof AdLayout);
		// Tag 1 is AdPageView's download button.
		click(panel, 1);
		assertTrue(activity.isFinishing());
		// an ad with a download is not opened as a page
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void adLayoutCloseFinishes() {
		click(open(1), 2);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void adLayoutShareSendsUrlAndTitle() {
		AdLayout layout = (AdLayout) open(1);
		click(layout, 3);
		// State 2 is AdLayout's share state; its AdShareView is the layout's third child.
		assertEquals(2, layout.state);
		ViewGroup share = (ViewGroup) layout.getChildAt(2);
		// Child 1 is the share button; the started activity wraps the ACTION_SEND intent in
		// EXTRA_INTENT, as a chooser does.
		share.getChildAt(1).performClick();
		Intent send = shadowOf(app).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The text is the ad's title, a space, then the page address AdShareView built from id
		// 102.
		assertEquals("记账本 " + PrefKeys.pageUrl + "102" + PrefKeys.pageUrlSuffix,
				send.getStringExtra(Intent.EXTRA_TEXT));
		// The share view's close button also carries tag 2, so it goes through AdLayout.onClick
		// just like the page's close button.
		click(share, 2);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void adLayoutOpenShowsPageOfAppNotInstalled() {
		// Tag 0 is open; for this ad the screen views its page address.
		click(open(1), 0);
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(PrefKeys.pageUrl + "102" + PrefKeys.pageUrlSuffix, view.getDataString());
	}

	@Test
	public void videoPanelPlaysVideoAndItsCloseFinishes() {
		ViewGroup panel = open(2);
		VideoView video = (VideoView) panel.getChildAt(0);
		// For a video ad, imageUrl holds the video's address.
		assertTrue(ads[2].imageUrl.endsWith("/files/video103.mp4"));
		assertEquals(ads[2].imageUrl, shadowOf(video).getVideoURIString());
		assertTrue(video.isPlaying());
		// The panel's second child is its close control.
		panel.getChildAt(1).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void adOfAnotherLayoutClosesTheScreen() {
		// Layout 3 is set before the screen opens, and the screen finishes once the looper has
		// run.
		ads[0].layout = 3;
		open(0);
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void resultWithoutDownloadOpensUrl() {
		AdInfo ad = new AdInfo();
		// An AdInfo with no fields set and no download data makes openResult view the url with
		// ACTION_VIEW.
		AdUtils.openResult(app, new Handler(), "http://example.test/p", 0, "", 0, "", 0, 1, ad);
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.test/p", view.getDataString());
	}
}
