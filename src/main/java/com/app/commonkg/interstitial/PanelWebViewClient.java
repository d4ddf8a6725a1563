package com.app.commonkg.interstitial;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PanelWebViewClient extends WebViewClient {

	final WebPanel panel;

	PanelWebViewClient(WebPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}

}
