/*
 * Self-refreshing banner layout. The first showBanner prepares AdUtils, saves the ids and requests
 * an ad; later calls just reshow it. Each request runs an AdCheckThread whose result passes
 * through RequestCallback and RequestResultRunnable. Those fill contentView and schedule the next
 * BannerTimerTask. A tick requests again unless the view is paused; then isTimeOver is set and the
 * request waits until focus returns or showBanner is called, which restart a one-second timer.
 */
package com.app.commonkg.banner;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.app.commonkg.install.AdCheckThread;
import com.app.commonkg.install.AdInfo;
import com.app.commonkg.install.AdStatusReporter;
import com.app.commonkg.install.AdUtils;
import com.app.commonkg.banner.install.ChannelStore;
import com.app.commonkg.banner.interstitial.BannerContentView;

import java.util.Timer;

public class BannerView extends LinearLayout implements View.OnClickListener {

	/**
	 * Matches setTag(0) in init, so case 0 in onClick handles clicks on the view itself.
	 */
	public static final int ICON_TAG = 0;
	public static final int DETAIL_TAG = 1;
	
	Context mCtx = null;
	Handler mHandler = new Handler();
	private Timer timer = null;
	BannerContentView contentView = null;
	AdInfo adResponsePackage = null;
	
	/**
	 * isPause and isTimeOver are set by TimerTickRunnable, stopBanner and the focus and show
	 * methods; a tick taken while paused leaves isTimeOver true.
	 */
	boolean isPause = false;
	boolean isTimeOver = false;
	/**
	 * Stays true until the first showBanner, and until then onWindowFocusChanged ignores focus
	 * changes.
	 */
	private boolean isFirstRq = true;
	
	private RequestCallback requestCallback = null;
	

	//记录cooid
	private String cooId = "";

	//记录渠道号
	private String channelId = "";

	boolean isRequesting=false;

	public BannerView(Context context) {
		super(context);
		init(context);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.mCtx = context;
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// Tag 0 makes a click on the whole banner open the detail screen and send a status report.
		setTag(0);
		setOnClickListener(this);
		
		contentView = new BannerContentView(context,this);
		addView(contentView);
		setOnClickListener(this);
	}
	
	/**
	 * isRequesting allows only one request at a time. RequestCallback clears it when a result arrives.
	 */
	void request() {	
		synchronized(this) {
			// A call made while a request is outstanding returns without doing anything.
			if (isRequesting) {
				return;
			}

			isRequesting = true;

			if(requestCallback == null) {
				requestCallback = new RequestCallback(this,mHandler);
			}
			AdCheckThread adCheckThread = new AdCheckThread(mCtx, mHandler, requestCallback);
			adCheckThread.startCheck();
		}
		
	}

	void startTimer(Context context, int time, int adType) {
		// Only adType 1 schedules a tick; any other value stops the refresh loop.
		if (adType == 1) {
			if (this.timer == null) {
				this.timer = new Timer();
			}

			this.timer.schedule(new BannerTimerTask(this), time);

		}
	}
	
	
	public void finishBanner() {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
		
		setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View view) {
		Integer tag = (Integer) view.getTag();

		// Untagged views are ignored. Case 0 reads adResponsePackage, which is set only after a
		// successful result.
		if (tag != null) {
			switch (tag) {
			case 16:
				stopBanner();
				break;
			case 17:
				contentView.clickHandler.showAd(adResponsePackage, 6, 0, 1);
				break;
			case 0:
				showDetail();
				AdStatusReporter.report(mCtx, adResponsePackage.id, 1, 1, 0);
				break;
			default:

			}
		}
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		System.out.println("onWindowFocusChanged:" + hasFocus);

		// Focus changes before the first showBanner are ignored, so an early focus gain cannot
		// start a timer before any request.
		if (!isFirstRq) {
			if (hasFocus) {
				isPause = false;

				if (isTimeOver) {
					// Restarts a tick that was skipped while paused, one second after focus
					// returns.
					startTimer(mCtx, 1000, 1);
				}

			} else {
				isPause = true;
			}
		}

		super.onWindowFocusChanged(hasFocus);
	}
	 
	public void showBanner(String cooId, String channelId) {	

		this.cooId = cooId;
		this.channelId = channelId;

		if (isFirstRq) {	
			isFirstRq = false;
			AdUtils.prepare(mCtx);

			ChannelStore.save(mCtx, this.cooId, this.channelId);

			request();		
			
		} else {
			contentView.showContent();
			setVisibility(View.VISIBLE);
			isPause = false;
			
			if (isTimeOver) {
				startTimer(mCtx, 1000, 1);
			}
		}	
	}
	
	public void showDetail() {
		// Needs a loaded ad; its encoded form travels in the intent and is decoded again in
		// MyBActivity.onCreate.
		MyBActivity.startDetail(mCtx, adResponsePackage.encode());
	}
	
	public void stopBanner() {
		if (this.timer != null) {
			// isPause is set only when a timer exists, so the next tick records isTimeOver instead
			// of requesting.
			isPause = true;
		}
		
		contentView.hideContent();
		
		setVisibility(View.GONE);
	}
	
}
