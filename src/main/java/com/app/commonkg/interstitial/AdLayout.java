/*
 * Hosts the three screens of an interstitial: a home page, a detail page and a share page. All
 * three are stacked in this layout, and only one is visible at a time. The state field records
 * which screen shows, and onClick uses it to decide what the same tagged button (open, download,
 * close, share) acts on: the home ad or the ad bound to the detail page. Screen changes are
 * reported through callback.updateClickState, and closing from home or share leaves through
 * callback.exit. initViews runs from the constructor and must come before any other method, since
 * every method uses the three child views.
 */
package com.app.commonkg.interstitial;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.app.commonkg.banner.inter.MyBMJavaInterCallback;
import com.app.commonkg.install.AdInfo;
import com.app.commonkg.install.AdUtils;

public class AdLayout extends LinearLayout implements
		android.view.View.OnClickListener, InterstitialPresenter {

	private AdPageView homeView = null; // main view
	private AdPageView detailView = null; // download view
	private AdShareView shareView = null; // share view
	private MyBMJavaInterCallback callback = null;
	public AdInfo ad = null;
	/**
	 * Holds one of the showState values 0 to 3.
	 */
	public int state = 0; // default: home state
	private Context context = null;

	public AdLayout(Context context, MyBMJavaInterCallback callback, AdInfo ad) {
		super(context);
		this.context = context;
		this.callback = callback;
		this.ad = ad;
		initViews();
	}

	@Override
	public void show() {
		this.homeView.show();
	}

	// 0 = home, 1 = detail, 2 = share, 3 = detail opened from share
	public void showState(int state) {
		// Each branch sets all three visibilities, so the result does not depend on the previous
		// screen. A value outside 0 to 3 changes nothing, including state.
		if (state == 0) {
			this.detailView.setVisibility(View.GONE);
			this.shareView.setVisibility(View.GONE);
			this.homeView.setVisibility(View.VISIBLE);
			this.state = 0;
		} else if (state == 1) {
			this.detailView.setVisibility(View.VISIBLE);
			this.shareView.setVisibility(View.GONE);
			this.homeView.setVisibility(View.GONE);
			this.state = 1;
		} else if (state == 2) {
			this.detailView.setVisibility(View.GONE);
			this.shareView.setVisibility(View.VISIBLE);
			this.homeView.setVisibility(View.GONE);
			this.state = 2;
		} else if (state == 3) {
			this.detailView.setVisibility(View.VISIBLE);
			this.shareView.setVisibility(View.GONE);
			this.homeView.setVisibility(View.GONE);
			this.state = 3;
		}

	}

	/**
	 * Makes the detail page visible, binds the ad to it, and reports click kind 1 for that ad id.
	 */
	public void startDownload(AdInfo ad) {
		this.showState(1);
		this.detailView.bind(ad);
		this.callback.updateClickState(1, ad.id, 0);
	}

	@Override
	public AdInfo getAdInfo() {
		// In the detail states the ad on screen is the one bound to detailView, which can differ
		// from the home ad.
		if (this.state == 1 || this.state == 3) {
			return this.detailView.getAdInfo();
		} else {
			return this.ad;
		}
	}

	public void showShareState(int adid) {
		this.showState(2);
		this.shareView.reset();
		this.callback.updateClickState(2, adid, 0);
	}

	/**
	 * Works like startDownload but enters state 3 and reports the arguments (2, id, 1).
	 */
	public void startPlay(AdInfo ad) {
		this.showState(3);
		this.detailView.bind(ad);
		this.callback.updateClickState(2, ad.id, 1);
	}

	public void initViews() {
		this.homeView = new AdPageView(context, this.ad, 0, this, this);
		this.detailView = new AdPageView(context, this.ad, 1, this, this);
		this.shareView = new AdShareView(context, this.ad.id, this);
		// All three views fill the parent and are added in this order, so visibility alone decides
		// which one shows. Home starts visible.
		this.addView(homeView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(detailView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.addView(this.shareView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		detailView.setVisibility(View.GONE);
		shareView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer set by the page views. A view without one throws here.
		int tag = (Integer) v.getTag();
		switch (tag) {
		// In the detail states the open action uses the ad bound to detailView; otherwise it uses
		// the home ad.
		case 0:// 打开广告
			if (state == 1 || state == 3) {
				AdUtils.openAd(context, detailView.adInfo);
			} else {
				AdUtils.openAd(context, ad);
			}
			break;
		case 1:// 下载
			// The last two download arguments depend on the screen: home passes (6,0), detail
			// (1,1) and detail-from-share (2,2). In state 2 this button does nothing.
			if (state == 0) {
				callback.download(ad.downloadUrl, ad.packageName, ad.fileName,
						ad.id, ad.title, 6, 0);
			} else if (this.state == 1) {
				callback.download(detailView.adInfo.downloadUrl,
						detailView.adInfo.packageName,
						detailView.adInfo.fileName, detailView.adInfo.id,
						detailView.adInfo.title, 1, 1);
				// After a download from a detail page, the layout returns to the screen it came
				// from: home for state 1, share for state 3.
				this.showState(0);
			} else if (state == 3) {
				callback.download(detailView.adInfo.downloadUrl,
						detailView.adInfo.packageName,
						detailView.adInfo.fileName, detailView.adInfo.id,
						detailView.adInfo.title, 2, 2);
				this.showState(2);
			}
			break;
		// Close steps back one screen: detail goes to home, and detail-from-share goes to share.
		// Home and share (state 2 falls into the else branch) exit.
		case 2:// 关闭
			if (state == 0) {
				callback.exit();
			} else if (state == 1) {
				this.showState(0);
			} else if (state == 3) {
				this.showState(2);
			} else {
				callback.exit();
			}
			break;
		case 3:// show share
			this.showShareState(ad.id);
		}

	}
}
