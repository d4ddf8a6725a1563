/*
 * Tests that CountdownTimer counts seconds only while started, keeps its remaining count across
 * stop and start, and calls onFinished exactly once when it runs out.
 */
package com.app.commonkg.install;

import static org.junit.Assert.*;

import com.bralezo.alarmclock.AppRunner;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class CountdownTimerTest {

	@Test
	public void firesOnceAfterItsTicksAndResumes() throws Exception {
		final AtomicInteger calls = new AtomicInteger();
		CountdownTimer timer = new CountdownTimer(3, new CountdownListener() {
			public void onFinished() {
				calls.incrementAndGet();
			}
		});
		timer.start();
		Thread.sleep(1500);
		timer.stop();
		Thread.sleep(1500);
		// 1.5 s of running takes 3 down to 2, and the 1.5 s while stopped leaves it at 2.
		assertEquals(2, timer.remaining);
		timer.start();
		Thread.sleep(1500);
		// Another 1.5 s takes it to 1, with no call made yet.
		assertEquals(1, timer.remaining);
		assertEquals(0, calls.get());
		for (int i = 0; i < 40 && calls.get() == 0; i++) {
			Thread.sleep(50);
		}
		Thread.sleep(1200);
		assertEquals(1, calls.get());
	}
}
