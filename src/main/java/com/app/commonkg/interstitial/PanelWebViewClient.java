package com.app.commonkg.interstitial;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.commonkg.install.PrefKeys;

class PanelWebViewClient extends WebViewClient {

	final WebPanel panel;

	PanelWebViewClient(WebPanel panel) {
		super();
		this.panel = panel;
	}

	/**
	 * Only the ad server's pages load in the panel, where their script reaches cweb; any other
	 * address opens in the browser.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(PrefKeys.server + "/")) {
			return super.shouldOverrideUrlLoading(view, url);
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		view.getContext().startActivity(intent);
		return true;
	}

}
