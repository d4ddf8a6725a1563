/*
 * Deferred work that records an ad's slot index, reports it and starts the ad's download through
 * DownloadHelper with false as the last flag.
 */
package com.app.commonkg.interstitial;

import android.content.Context;
import android.os.Handler;

import com.app.commonkg.banner.interstitial.BannerContentView;
import com.app.commonkg.install.AdInfo;
import com.app.commonkg.install.AdStatusReporter;
import com.app.commonkg.install.DownloadHelper;

public class ShowAdRunnable implements Runnable {
	final Context context;

	final AdInfo adInfo;

	final int index;

	final Handler handler;
	final BannerContentView owner;
	
	public ShowAdRunnable(BannerContentView owner,
			       AdInfo adInfo,
			       int index,
			       Context context,
			       Handler handler) {
		this.owner = owner;
		this.adInfo = adInfo;
		this.index = index;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		// The index is written into the shared AdInfo before the report and download, so the ad
		// handed to DownloadHelper already carries it.
		adInfo.position = index;
		AdStatusReporter.report(context, adInfo.id, 3, -33, index);
		DownloadHelper.start(context, adInfo, handler, false);
	}

}
