/*
 * Shows an ad as a video, with a VideoView filling the space above a close button. show() loads
 * the ad's imageUrl as the video address and starts playback, and the close button calls the
 * callback's exit().
 */
package com.app.commonkg.interstitial;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.app.commonkg.banner.inter.MyBMJavaInterCallback;
import com.app.commonkg.install.AdInfo;
import com.app.commonkg.install.PrefKeys;

/** Plays the ad's video (its imageUrl) with a close button that exits the screen. */
public class VideoPanel extends LinearLayout implements InterstitialPresenter,
		View.OnClickListener {
	private AdInfo adInfo;
	private MyBMJavaInterCallback callback;
	private VideoView videoView;

	public VideoPanel(Context context, MyBMJavaInterCallback callback, AdInfo adInfo) {
		super(context);
		this.adInfo = adInfo;
		this.callback = callback;
		this.setOrientation(LinearLayout.VERTICAL);
		videoView = new VideoView(context);
		// Zero height with weight 1 lets the video take all the height left after the close
		// button.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		p.weight = 1.0f;
		this.addView(videoView, p);
		Button close = new Button(context);
		close.setText(PrefKeys.closeLabel);
		close.setOnClickListener(this);
		this.addView(close);
	}

	@Override
	public void show() {
		// Playback starts only when show() is called; the constructor only lays out the views.
		videoView.setVideoURI(Uri.parse(adInfo.imageUrl));
		videoView.start();
	}

	@Override
	public void onClick(View v) {
		callback.exit();
	}

	@Override
	public AdInfo getAdInfo() {
		return adInfo;
	}
}
