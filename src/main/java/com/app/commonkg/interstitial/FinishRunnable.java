/*
 * Finishes the activity behind an InterstitialView's context when run, so that context must be an
 * Activity.
 */
package com.app.commonkg.interstitial;

import android.app.Activity;

class FinishRunnable implements Runnable {
	final InterstitialView view;
	
	FinishRunnable(InterstitialView view) {
		this.view = view;
	}

	@Override
	public void run() {
		((Activity) view.context).finish();
	}

}
