/*
 * Tests the download of a recommended ad's apk and what follows it. setUp starts DownloadHelper
 * for the first recommended ad and waits up to about 5 s for a notification whose tap opens the
 * installer. The tests then send MyBReceive broadcasts by hand. A package-added broadcast for the
 * ad must be reported to the server and passed to the BManager listener. Connectivity coming back
 * must post the install offer again.
 */
package com.app.commonkg.install;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;

import com.app.commonkg.banner.BManager;
import com.app.commonkg.banner.MyBMDevListner;
import com.app.commonkg.banner.MyBReceive;
import com.app.commonkg.banner.notify.NotificationCenter;
import com.app.commonkg.core.download.ImageDownloader;
import com.bralezo.alarmclock.AppRunner;
import com.bralezo.alarmclock.Singletons;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppRunner.class)
public class DownloadTest {
	Context ctx;
	NotificationManager nm;
	AdInfo ad;

	@Before
	public void setUp() throws Exception {
		Singletons.clear(AdClient.class, "instance");
		Singletons.clear(NotificationCenter.class, "instance");
		Singletons.clear(ImageDownloader.class, "instance");
		adserver.TestServer.restart();
		ctx = RuntimeEnvironment.getApplication();
		nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// as the recommended list's button does
		ad = AdClient.getInstance(ctx).getRecommendData(ctx.getPackageName(), 1, "")[0];
		DownloadHelper.start(ctx, ad, new Handler(), false);
		// Waits in 50 ms steps, at most 100 times, for the first notification to carry a content
		// intent.
		for (int i = 0; i < 100 && offer() == null; i++) {
			Thread.sleep(50);
		}
	}

	Intent offer() {
		List<Notification> all = shadowOf(nm).getAllNotifications();
		// Returns null until a notification with a content intent exists, otherwise the intent
		// saved in that pending intent.
		return all.isEmpty() || all.get(0).contentIntent == null ? null
				: shadowOf(all.get(0).contentIntent).getSavedIntent();
	}

	@Test
	public void downloadThenInstall() throws Exception {
		File apk = new File(AdUtils.getApkDir(ad), ad.fileName);
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/" + ad.fileName).toPath()),
				Files.readAllBytes(apk.toPath()));
		// The ad id stays in the pending list until its package is added, as checked after the
		// install below.
		assertEquals("[" + ad.id + "]", AdStatusReporter.getPendingIds(ctx).toString());
		assertEquals(Uri.fromFile(apk), offer().getData());
		// The notification must open the saved file as an Android package archive.
		assertEquals("application/vnd.android.package-archive", offer().getType());

		final ArrayList<Integer> installed = new ArrayList<Integer>();
		BManager.setBMListner(new MyBMDevListner() {
			public void onInstall(int adId) {
				installed.add(adId);
			}

			public void onShowBanner() {
			}
		});
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(log, true));
		added("com.other.app");
		Thread.sleep(500);
		// A package that belongs to no downloaded ad must not reach the listener.
		assertTrue(installed.isEmpty());
		added(ad.packageName);
		String report = "placement=101,121,12,1"; // id, statusCode(12, type 1), 12, type
		// Polls for up to about 5 s until both the listener call and the report have shown up.
		for (int i = 0; i < 100 && (installed.isEmpty() || !log.toString().contains(report)); i++) {
			Thread.sleep(50);
		}
		System.setOut(out);
		assertTrue(log.toString().contains(report));
		assertEquals("[" + ad.id + "]", installed.toString());
		// After install, the id leaves the pending list, the stored ad for type 1 is gone, and the
		// notification becomes the installed notice.
		assertTrue(AdStatusReporter.getPendingIds(ctx).isEmpty());
		assertNull(AdStore.getAd(ctx, "" + ad.id, 1));
		assertEquals(PrefKeys.INSTALLED_NOTICE,
				shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
	}

	@Test
	public void networkBackOffersInstallAgain() throws Exception {
		// Clears the notification setUp waited for, so that only a newly posted one counts.
		nm.cancelAll();
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		changed();
		// With no active network, the change posts nothing; restoring the saved network info must
		// make the install offer appear again.
		assertEquals(0, shadowOf(nm).size());
		shadowOf(cm).setActiveNetworkInfo(net);
		changed();
		assertNotNull(offer());
	}

	void added(String pkg) {
		// Calls the receiver directly with a package URI in the package:<name> form.
		new MyBReceive().onReceive(ctx, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
	}

	void changed() {
		new MyBReceive().onReceive(ctx, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Advances 15 s of main-looper time so that any delayed work the receiver posted can run.
		ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
	}
}
