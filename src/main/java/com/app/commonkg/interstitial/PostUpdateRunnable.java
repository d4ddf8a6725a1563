package com.app.commonkg.interstitial;

import com.app.commonkg.install.AdInfo;
import com.app.commonkg.install.AdStatusReporter;
import com.app.commonkg.install.DownloadHelper;

class PostUpdateRunnable implements Runnable {

	final AdListView outer;
	final AdInfo ai;
	final int state;

	PostUpdateRunnable(AdListView outer, AdInfo ai, int state) {
		this.outer = outer;
		this.ai = ai;
		this.state = state;
	}

	@Override
	public void run() {
		this.ai.state = this.state;
		AdStatusReporter.report(outer.context, this.ai.id, 3, -33,
				this.state);
		DownloadHelper.start(outer.context, this.ai, outer.handler, false);
	}

}
