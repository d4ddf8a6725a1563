/*
 * Shows an ad page in a WebView below a thin progress bar, with a close image laid over the top
 * right corner. show loads the page for adInfo's id and adds the screen dpi as a query parameter.
 * Page scripts reach the callback under the JavaScript name "cweb", and PanelWebViewClient keeps
 * only ad-server addresses inside the view. The helper classes share the package-private
 * progressBar and call goBack, goForward, reload and close, which PanelClickListener selects by
 * tag.
 */
package com.app.commonkg.interstitial;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.app.commonkg.core.util.BitmapUtil;
import com.app.commonkg.banner.inter.MyBMJavaInterCallback;
import com.app.commonkg.install.AdInfo;
import com.app.commonkg.install.AdUtils;
import com.app.commonkg.install.PrefKeys;

public class WebPanel extends LinearLayout implements InterstitialPresenter {

	private WebView webView;
	private ImageView backButton, forwardButton, closeButton;
	private Context context;
	private MyBMJavaInterCallback callback;
	ProgressBar progressBar;
	/**
	 * PanelClickListener reads these tags, so they must stay in step with its switch.
	 */
	private final int backTag = 1, forwardTag = 2, reloadTag = 3, closeTag = 4;
	private AdInfo adInfo = null;

	public WebPanel(Context context, MyBMJavaInterCallback callback, AdInfo ai) {
		super(context);
		this.setBackgroundColor(Color.WHITE);
		this.context = context;
		this.callback = callback;
		this.adInfo = ai;
		this.setOrientation(LinearLayout.VERTICAL);

		// 进度条
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);

		// The bar spans the full width and is 8dp tall.
		this.addView(progressBar, LayoutParams.FILL_PARENT,
				AdUtils.dp(this.context, 8));

		RelativeLayout relativeLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// With the bar at a fixed height, weight 1 lets the relative layout fill the remaining
		// height.
		p.weight = 1.0f;
		this.addView(relativeLayout, p);

		webView = new WebView(this.context);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		this.requestFocusFromTouch();// 触摸焦点起作用.
		// Must be registered before show calls loadUrl, because an added interface becomes visible
		// to pages only on the next load.
		webView.addJavascriptInterface(callback, "cweb");
		webView.setWebChromeClient(new PanelChromeClient(WebPanel.this));
		webView.setWebViewClient(new PanelWebViewClient(WebPanel.this));

		relativeLayout.addView(webView);

		// Added after the WebView so that the close image draws on top of the page.
		closeButton = new ImageView(context);
		closeButton.setTag(closeTag);
		closeButton.setOnClickListener(new PanelClickListener(WebPanel.this));
		// AdUtils.prepare puts the close picture in this folder.
		String path = AdUtils.getUiDir();
		closeButton.setImageDrawable(BitmapUtil.loadDrawable(context, path
				+ "close.dat"));
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Pinned to the right edge, with an 8dp right margin and a 3dp top margin.
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.rightMargin = AdUtils.dp(this.context, 8);
		closeParams.topMargin = AdUtils.dp(this.context, 3);
		relativeLayout.addView(closeButton, closeParams);

		// A 1px transparent strip pinned to the bottom right of the web area.
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 1);
		ImageView blank = new ImageView(this.context);
		blank.setBackgroundColor(Color.TRANSPARENT);
		lineParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relativeLayout.addView(blank, lineParams);

	}

	@Override
	public void show() {
		// For example, id 42 and dpi 240 give pageUrl + "42&post.dpi=240" + pageUrlSuffix.
		webView.loadUrl(PrefKeys.pageUrl + adInfo.id + "&post.dpi="
				+ AdUtils.getDpi(context) + PrefKeys.pageUrlSuffix);

	}

	/**
	 * Navigates back only when history allows, then recolors the back button to match what is now
	 * possible.
	 */
	public void goBack(View v) {
		if (webView.canGoBack())
			webView.goBack();
		this.updateBackColor();
	}

	public void reload(View v) {
		webView.reload();
	}

	public void goForward(View v) {
		if (webView.canGoForward())
			webView.goForward();
		this.updateForwardColor();
	}

	/**
	 * The color follows canGoBack: gray when going back is not possible, and a different fixed
	 * color when it is.
	 */
	public void updateBackColor() {
		if (webView.canGoBack())
			backButton.setBackgroundColor(-4144960);
		else
			backButton.setBackgroundColor(Color.GRAY);
	}

	public void updateForwardColor() {
		if (webView.canGoForward())
			forwardButton.setBackgroundColor(-4144960);
		else
			forwardButton.setBackgroundColor(Color.GRAY);

	}

	/**
	 * Closing hands control to callback.exit, the same call AdLayout uses to leave.
	 */
	public void close(View v) {
		this.callback.exit();
	}

	@Override
	public AdInfo getAdInfo() {
		return adInfo;
	}

}
