/*
 * Mirrors WebView page progress on WebPanel's progress bar. Below 100 the bar is shown and set to
 * the value; at 100 it is filled and hidden, so it reappears when the next load begins. The
 * maximum is reset to 100 on every call, matching WebView's 0 to 100 range.
 */
package com.app.commonkg.interstitial;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PanelChromeClient extends WebChromeClient {

	final WebPanel panel;

	PanelChromeClient(WebPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		this.panel.progressBar.setMax(100);
		// The visibility check avoids setting VISIBLE again on every progress step.
		if (newProgress < 100) {
			if (this.panel.progressBar.getVisibility() == View.GONE)
				this.panel.progressBar.setVisibility(View.VISIBLE);
			this.panel.progressBar.setProgress(newProgress);
		} else {
			this.panel.progressBar.setProgress(100);
			this.panel.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}

}
