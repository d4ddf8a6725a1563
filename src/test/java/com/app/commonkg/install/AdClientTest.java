/*
 * Tests AdClient and PendingStore against the test server. The tests cover how fetchAd answers,
 * that list calls tag their source and keep to the requested count, and that reports which can't
 * reach the server are queued. They also check that AdCheckThread's fetched ad ends up in
 * AdHistory. setUp clears the AdClient singleton before getInstance so each test gets a new
 * client, and tearDown stops the server.
 */
package com.app.commonkg.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bralezo.alarmclock.AppRunner;
import com.bralezo.alarmclock.Singletons;

import adserver.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppRunner.class)
public class AdClientTest {
	private Context context;
	private AdClient client;

	@Before
	public void setUp() throws Exception {
		Singletons.clear(AdClient.class, "instance");
		context = RuntimeEnvironment.getApplication();
		client = AdClient.getInstance(context);
		TestServer.restart();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void fetchAdAnswersByWhatTheServerGives() {
		// With the server up, a last argument of 1 gives status 1 with ad 101 and 0 gives status
		// 2; type 17 with -1 gives null, and a stopped server gives status 0.
		AdInfo ad = client.fetchAd(context.getPackageName(), 1, 1);
		assertEquals(1, ad.status);
		assertEquals(101, ad.id);
		assertEquals("com.kgdemo.weather", ad.packageName);
		assertTrue(ad.iconUrl, ad.iconUrl.startsWith(PrefKeys.server + "/files/"));
		assertEquals(2, client.fetchAd(context.getPackageName(), 1, 0).status);
		assertNull(client.fetchAd(context.getPackageName(), 17, -1));
		TestServer.stop();
		assertEquals(0, client.fetchAd(context.getPackageName(), 1, 1).status);
	}

	@Test
	public void listsMarkTheirSourceAndKeepToTheCount() {
		// Recommended data comes back as three ads with the third marked source 1, while type 19
		// gives null.
		AdInfo[] recommended = client.getRecommendData(context.getPackageName(), 1, "");
		assertEquals(3, recommended.length);
		assertEquals(1, recommended[2].source);
		assertNull(client.getRecommendData(context.getPackageName(), 19, ""));
		// The last argument caps the list at 2, and every list ad is marked source 2.
		AdInfo[] list = client.getListData(context.getPackageName(), 20, "", 2);
		assertEquals(2, list.length);
		assertEquals(2, list[0].source);
		assertEquals(2, list[1].source);
	}

	@Test
	public void sendRequestQueuesWhatCantReachTheServer() throws Exception {
		// A send returns true while the server answers; once the server is stopped, a queued send
		// returns false and leaves its package name pending.
		assertTrue(client.sendRequest("com.a", 3, true));
		TestServer.stop();
		assertFalse(client.sendRequest("com.a", 3, true));
		assertEquals("com.a", PendingStore.takePending(context));
		// Without queueing, the failure is reported, and that report waits in the queue too.
		assertFalse(client.sendRequest("com.b", 3, false));
		assertEquals("com.b,3", waitForPending());
	}

	@Test
	public void recordAndSendSendsTheQueueOrKeepsIt() throws Exception {
		// Two reports sent while the server is up leave nothing pending a second later.
		PendingStore.recordAndSend(context, 12, 0, false);
		PendingStore.recordAndSend(context, 13, 0, true);
		Thread.sleep(1000);
		assertNull(PendingStore.takePending(context));
		TestServer.stop();
		PendingStore.recordAndSend(context, 14, 0, true);
		assertEquals("14,0;", waitForPending());
	}

	@Test
	public void checkThreadKeepsTheFetchedAdForTheHistory() throws Exception {
		final List<AdInfo> answers = new ArrayList<AdInfo>();
		// The check thread answers in the background, so the callback collects its answer and the
		// test polls for up to about 5 s.
		new AdCheckThread(context, null, new ResultCallback() {
			public void onResult(Context c, boolean result, AdInfo adInfo) {
				answers.add(result ? adInfo : null);
			}
		}).startCheck();
		for (int i = 0; i < 50 && answers.isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertEquals(101, answers.get(0).id);
		AdInfo other = new AdInfo();
		other.parse("id=102\tpackageName=com.kgdemo.ledger");
		AdHistory.save(context, other);
		// loadAds returns the saved ads other than the given id: the list for 101 holds 102, and
		// the list for 102 holds the 101 the thread saved.
		List shown = AdHistory.loadAds(context, "101");
		assertEquals(1, shown.size());
		assertEquals(102, ((AdInfo) shown.get(0)).id);
		assertEquals(101, ((AdInfo) AdHistory.loadAds(context, "102").get(0)).id);
	}

	/**
	 * Polls takePending every 100 ms for up to about 5 s, since the report is queued
	 * asynchronously; null means nothing arrived.
	 */
	private String waitForPending() throws InterruptedException {
		String pending = null;
		for (int i = 0; i < 50 && pending == null; i++) {
			Thread.sleep(100);
			pending = PendingStore.takePending(context);
		}
		return pending;
	}
}
