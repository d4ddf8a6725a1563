package com.app.commonkg.interstitial;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.app.commonkg.install.AdInfo;

public class AdPageView extends LinearLayout {
	public AdInfo adInfo;

	public AdPageView(Context context, AdInfo adInfo, int mode, View.OnClickListener listener,
			AdLayout layout) {
		super(context);
		this.adInfo = adInfo;
	}

	public void show() {
	}

	public void bind(AdInfo info) {
		this.adInfo = info;
	}

	public AdInfo getAdInfo() {
		return adInfo;
	}
}
