package com.app.commonkg.interstitial;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonkg.install.AdUtils;
import com.app.commonkg.install.PrefKeys;

/**
 * AdLayout's share state: the ad's page address, a share button and a close button tagged 2
 * for AdLayout.onClick.
 */
public class AdShareView extends LinearLayout implements View.OnClickListener {
	private AdLayout layout;
	private String url;
	private TextView text;

	public AdShareView(Context context, int adId, View.OnClickListener listener) {
		super(context);
		this.layout = (AdLayout) listener;
		this.url = PrefKeys.pageUrl + adId + PrefKeys.pageUrlSuffix;
		this.setOrientation(LinearLayout.VERTICAL);
		text = new TextView(context);
		this.addView(text);
		Button share = new Button(context);
		share.setText(AdPageView.shareLabel);
		share.setOnClickListener(this);
		this.addView(share);
		Button close = new Button(context);
		close.setText(PrefKeys.closeLabel);
		close.setTag(2);
		close.setOnClickListener(listener);
		this.addView(close);
	}

	/** Shows the ad's title and address afresh each time the share state opens. */
	public void reset() {
		text.setText(layout.ad.title + "\n" + url);
	}

	/** The share button. */
	@Override
	public void onClick(View v) {
		AdUtils.share(getContext(), url, layout.ad.title);
	}
}
