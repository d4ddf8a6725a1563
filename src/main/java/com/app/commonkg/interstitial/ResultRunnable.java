/*
 * Carries one ad click from InterstitialView to the handler and replays it there through
 * AdUtils.openResult.
 */
package com.app.commonkg.interstitial;

import android.app.Activity;

import com.app.commonkg.install.AdInfo;
import com.app.commonkg.install.AdUtils;

class ResultRunnable implements Runnable {
	final InterstitialView view;
	final int clickType, attachId, position, style;

	final String url, title, btnText;

	final AdInfo adInfo;
	
	ResultRunnable(InterstitialView view, int clickType, String url,
			int attachId, String title, int style, String btnText, int position,
			AdInfo adInfo) {
		this.view = view;
		this.clickType = clickType;
		this.url = url;
		this.attachId = attachId;
		this.title = title;
		this.style = style;
		this.btnText = btnText;
		this.position = position;
		this.adInfo = adInfo;
	}

	@Override
	public void run() {
		// Click type 0 closes the interstitial activity first; openResult still runs afterwards
		// with the same context for every click type.
		if (clickType == 0) {
			((Activity) view.context).finish();
		}
		AdUtils.openResult(view.context, view.handler, url, attachId, title,
				style, btnText, position, clickType, adInfo);
	}

}
