/*
 * Hosts an interstitial ad screen inside an Activity. The constructor asks the factory for a
 * presenter, adds it at full size and shows it, and the view then serves as that presenter's
 * callback. Callback actions that touch the activity are posted to the handler as runnables, while
 * sharing and click reporting run at once.
 */
package com.app.commonkg.interstitial;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.app.commonkg.banner.inter.MyBMJavaInterCallback;
import com.app.commonkg.install.AdInfo;
import com.app.commonkg.install.AdStatusReporter;
import com.app.commonkg.install.AdUtils;
import com.app.commonkg.install.PrefKeys;

public class InterstitialView extends LinearLayout implements MyBMJavaInterCallback {
	Context context;

	Handler handler;

	private InterstitialPresenter presenter = null;
	private AdInfo adInfo;

	public InterstitialView(Context context, Handler handler, AdInfo adInfo) {
		super(context);

		setBackgroundColor(Color.WHITE);

		this.context = context;
		this.handler = handler;
		this.adInfo = adInfo;

		// 判断模板
		presenter = InterstitialFactory.create(context, this, adInfo);
		// The cast needs every presenter to be a View. The factory returns null unless layout is 1
		// or 2: such an ad has nothing to show, so the screen closes.
		if (presenter == null) {
			exit();
			return;
		}
		this.addView((View) presenter, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		presenter.show();
	}

	@Override
	public void download(String url, String packageName, String fileName, int attachId,
			String title, int position, int clickType) {
		// The style and the ad come from the presenter's ad, not from the adInfo field set in the
		// constructor.
		AdInfo adInfo = this.presenter.getAdInfo();
		handler.post(new ResultRunnable(this, clickType, url, attachId, title,
				adInfo.style, PrefKeys.downloadLabel, position, adInfo));
	}

	@Override
	public void exit() {
		// Posting defers the finish, so when called from the constructor the activity closes only
		// after construction returns.
		handler.post(new FinishRunnable(this));
	}

	@Override
	public void share(String url, String title) {
		AdUtils.share(this.context, url, title);
	}

	@Override
	public void updateClickState(int adId, int x, int y) {
		AdStatusReporter.report(context, x, y, -32, adId);
	}	
}
