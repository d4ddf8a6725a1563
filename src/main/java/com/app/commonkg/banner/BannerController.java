/*
 * Singleton that drives one floating banner. show() records the slot and position, starts a
 * StartupReporter on the first in-app load, and launches an AdCheckThread. That thread's result
 * arrives in onResult, which posts ShowBannerRunnable to build the FloatBanner. Retries go through
 * RetryRequestRunnable, posted directly from onAdLoaded or from a Timer, and end in reRequest,
 * which dismisses the current banner, keeps its position and checks again. isLoading blocks a
 * second show() while a check is outstanding; isStopped drops late results and makes getInstance
 * build a new controller.
 */
package com.app.commonkg.banner;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.app.commonkg.banner.debug.DebugLog;
import com.app.commonkg.install.AdCheckThread;
import com.app.commonkg.install.AdInfo;
import com.app.commonkg.install.AdUtils;
import com.app.commonkg.install.ResultCallback;
import com.app.commonkg.banner.install.StartupReporter;
import com.app.commonkg.banner.install.StatusCallback;
import com.app.commonkg.banner.interstitial.BannerEventListener;
import com.app.commonkg.banner.interstitial.BannerOwner;
import com.app.commonkg.banner.interstitial.FloatBanner;

import java.util.Timer;
import java.util.TimerTask;

public class BannerController implements StatusCallback, ResultCallback, BannerEventListener, BannerOwner {

	private static BannerController instance = null;

	/**
	 * Set only by remove() and by stop() in MODE_APPOUT, and never cleared, so a stopped
	 * controller stays stopped until getInstance replaces it.
	 */
	private boolean isStopped;
	/**
	 * Set once a check starts and reset only in reRequest, so show() calls after the first update
	 * the slot and position but start no new check.
	 */
	private boolean isLoading;

	int adSlot;
	Context context;

	FloatBanner banner = null;

	/**
	 * Bound to the thread that builds the controller; ShowBannerRunnable and RetryRequestRunnable
	 * run on that thread.
	 */
	Handler handler = new Handler();

	private Timer timer = null;

	float startX = 0;
	float startY = 0;

	int alpha = 255;

	int mode = BManager.MODE_APPIN;

	/**
	 * Makes only the first in-app show() start a StartupReporter.
	 */
	private boolean firstLoad = true;

	public static BannerController getInstance() {
		// A new controller replaces a missing or stopped one, so a removed controller is never
		// handed out again.
		if ((instance != null && instance.isStopped) || instance == null) {
			instance = new BannerController();
		}

		return instance;
	}

	public synchronized void setAlpha(int alpha) {
		// The stored alpha is held to 127–255, e.g. 50 becomes 127 and 300 becomes 255. The
		// banner on screen and new banners get this stored value.
		this.alpha = Math.min(255, Math.max(alpha, 127));

		if (banner != null) {
			banner.setAlpha(this.alpha);
		}
	}

	@Override
	public void onBannerEvent(int eventType, Context context) {

	}

	/**
	 * Asks again after delay ms when autoRefresh is 1, as BannerView.startTimer does after a failed
	 * request.
	 */
	public synchronized void startTimer(Context context, int delay, int autoRefresh) {
		// Any value other than 1 schedules nothing, which ends the retry loop.
		if (autoRefresh == 1) {
			if (timer == null) {
				timer = new Timer();
			}
			timer.schedule(new TimerTask() {
				public void run() {
					// The Timer fires on its own thread, so the retry is posted to the handler and
					// reRequest runs on the handler's thread.
					handler.post(new RetryRequestRunnable(BannerController.this));
				}
			}, delay);
		}
	}

	@Override
	public synchronized void onResult(Context context, boolean result,
			AdInfo responsePackage) {// 此为请求回调
		// Drops results that arrive after remove() or an out-app stop().
		if (isStopped) {
			return;
		}

		handler.post(new ShowBannerRunnable(this, result, responsePackage,
				context));

	}

	@Override
	public void onAdLoaded(final AdInfo info) {
		if (mode == BManager.MODE_APPOUT) {
			remove();
		}

		// In-app ads with autoRefresh 1 are re-requested at once instead of waiting for a timer.
		if (info.autoRefresh == 1 && !isStopped) {
			if (mode == BManager.MODE_APPIN) {
				if (handler != null) {
					handler.post(new RetryRequestRunnable(this));
				}
			}
		}

	}


	@Override
	public void stop() {
		if (mode == BManager.MODE_APPOUT) {
			isStopped = true;

			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
	}

	@Override
	public boolean isShowing() {

		return false;
	}

	@Override
	public synchronized void remove() {
		Log.d(DebugLog.TAG, "remove");
		isStopped = true;

		if (banner != null) {
			banner.destroy();
		}

		banner = null;
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public synchronized void show(Context context, int adSlot,
			float startX, float startY, AdInfo ad, int mode) {
		this.adSlot = adSlot;
		this.startX = startX;
		this.startY = startY;

		// Only the first call, or a call after reRequest has run, gets past this check.
		if (!isLoading) {
			if (firstLoad && mode == BManager.MODE_APPIN) {

				StartupReporter reporter = StartupReporter.create(context, this);

				reporter.start();

				firstLoad = false;

			}

			this.mode = mode;
			this.context = context;

			AdUtils.prepare(context);

			AdCheckThread checkThread = new AdCheckThread(context, handler,
					this);
			checkThread.startCheck();
			isLoading = true;
		}

	}

	public synchronized void reRequest(Context context, int adSlot) {
		DebugLog.log("reRequst");
		if (!isStopped) {
			if (banner != null) {
				// The old banner's position is kept, so ShowBannerRunnable places the next
				// FloatBanner where the previous one was.
				startX = banner.getPosX();
				startY = banner.getPosY();

				banner.dismiss(1);
				banner = null;
			}
			// Resetting isLoading lets this retry start a check even though an earlier one had set
			// it.
			isLoading = false;
			this.adSlot = adSlot;
			
			if (!isLoading) {
				AdCheckThread checkThread = new AdCheckThread(context, handler, this);
				checkThread.startCheck();
				isLoading = true;
			}
		}
	}

	
}
