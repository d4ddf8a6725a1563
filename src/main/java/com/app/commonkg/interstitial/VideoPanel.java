package com.app.commonkg.interstitial;

import android.content.Context;
import android.widget.LinearLayout;

import com.app.commonkg.banner.inter.MyBMJavaInterCallback;
import com.app.commonkg.install.AdInfo;

public class VideoPanel extends LinearLayout implements InterstitialPresenter {
	private AdInfo adInfo;

	public VideoPanel(Context context, MyBMJavaInterCallback callback, AdInfo adInfo) {
		super(context);
		this.adInfo = adInfo;
	}

	@Override
	public void show() {
	}

	@Override
	public AdInfo getAdInfo() {
		return adInfo;
	}
}
