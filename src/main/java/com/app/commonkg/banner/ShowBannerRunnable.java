/*
 * Turns a controller request result into a banner on the handler's thread. A failure removes the
 * controller in out-app mode; in in-app mode it retries after 20 seconds, except status 2, which
 * only logs. A success builds a FloatBanner from the saved slot, position and alpha, notifies the
 * listener, and calls show() only in in-app mode.
 */
package com.app.commonkg.banner;

import android.content.Context;
import android.util.Log;

import com.app.commonkg.banner.debug.DebugLog;
import com.app.commonkg.install.AdInfo;
import com.app.commonkg.banner.interstitial.FloatBanner;

class ShowBannerRunnable implements Runnable {
	final BannerController controller;
	final AdInfo ad;
	final Context context;
	final boolean success;

	ShowBannerRunnable(BannerController controller, boolean success, AdInfo ad,
			Context context) {
		this.controller = controller;
		this.success = success;
		this.ad = ad;
		this.context = context;
	}

	@Override
	public void run() {

		if (!success) {
			if (ad != null && ad.status == 2) {

				if (controller.mode == BManager.MODE_APPOUT) {
					controller.remove();
				}
				
				Log.d(DebugLog.TAG, "2");

			} else {
				if (controller.mode == BManager.MODE_APPOUT) {
					controller.remove();
				
				} else {
					controller.startTimer(context, 20000, 1);
				}
			}
		} else {

			controller.banner = new FloatBanner(context, ad,
					controller.handler, controller.adSlot, controller.mode,
					controller, controller.startX, controller.startY,
					controller);

			// The stored, already clamped alpha is applied before the banner is shown.
			controller.banner.setAlpha(controller.alpha);

			if (BManager.getBMListner() != null) {
				BManager.getBMListner().onShowBanner();
			}

			if (controller.mode == BManager.MODE_APPIN) {
				controller.banner.show();
			}

		}
	}

}
