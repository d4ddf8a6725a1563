package com.app.commonkg.banner.interstitial;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.app.commonkg.banner.BannerView;
import com.app.commonkg.install.AdInfo;
import com.app.commonkg.interstitial.AdDisplayer;

import java.util.List;

public class BannerContentView extends LinearLayout {
	public List pages;
	public View view;
	public String label;
	public Context context;
	public AdDisplayer clickHandler;

	public BannerContentView(Context context, BannerView banner) {
		super(context);
		this.context = context;
		this.clickHandler = new AdDisplayer(this, context, new Handler());
	}

	public void showContent() {
	}

	public void hideContent() {
	}

	public void setData(Context context, AdInfo info, List otherAds) {
	}

	public void display(Context context, Handler handler, AdInfo info, int attachId, int position) {
	}
}
