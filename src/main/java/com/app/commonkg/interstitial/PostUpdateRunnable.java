/*
 * Runs on AdListView's handler. It stores the given state on the ad, reports it through
 * AdStatusReporter with the ad id and the fixed arguments 3 and -33, and then starts the download
 * through DownloadHelper with the list's context and handler. The state is assigned first, so the
 * ad already carries it when handed on.
 */
package com.app.commonkg.interstitial;

import com.app.commonkg.install.AdInfo;
import com.app.commonkg.install.AdStatusReporter;
import com.app.commonkg.install.DownloadHelper;

class PostUpdateRunnable implements Runnable {

	final AdListView listView;
	final AdInfo ai;
	final int state;

	PostUpdateRunnable(AdListView listView, AdInfo ai, int state) {
		this.listView = listView;
		this.ai = ai;
		this.state = state;
	}

	@Override
	public void run() {
		this.ai.state = this.state;
		AdStatusReporter.report(listView.context, this.ai.id, 3, -33,
				this.state);
		DownloadHelper.start(listView.context, this.ai, listView.handler, false);
	}

}
