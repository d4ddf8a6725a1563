package com.app.commonkg.banner.interstitial;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.app.commonkg.banner.MyBActivity;
import com.app.commonkg.install.AdInfo;
import com.app.commonkg.install.AdUtils;
import com.app.commonkg.install.PrefKeys;
import com.app.commonkg.interstitial.AdItemView2;

/**
 * An ad row floating above the app in the window manager. Its place is one of BManager's nine
 * slots (slot / 3: left, center, right; slot % 3: top, center, bottom) moved by x, y, which a
 * drag changes. A tap opens the ad's detail.
 */
public class FloatBanner implements View.OnTouchListener {
	private static final int[] H = { Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT };
	private static final int[] V = { Gravity.TOP, Gravity.CENTER_VERTICAL, Gravity.BOTTOM };

	private Context context;
	private AdInfo ad;
	private Handler handler;
	private BannerOwner owner;
	private BannerEventListener listener;
	private WindowManager windowManager;
	private WindowManager.LayoutParams params;
	private AdItemView2 view;
	private boolean shown;
	// x grows to the left from a right slot, y upwards from a bottom slot.
	private int signX, signY;
	private float downX, downY;
	private int downPosX, downPosY;
	private boolean moved;

	public FloatBanner(Context context, AdInfo info, Handler handler, int slot, int mode,
			BannerOwner owner, float x, float y, BannerEventListener listener) {
		this.context = context;
		this.ad = info;
		this.handler = handler;
		this.owner = owner;
		this.listener = listener;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = H[slot / 3] | V[slot % 3];
		params.x = (int) x;
		params.y = (int) y;
		signX = slot / 3 == 2 ? -1 : 1;
		signY = slot % 3 == 2 ? -1 : 1;

		view = new AdItemView2(context);
		view.setTitle(info.title);
		view.setSubtitle(info.description);
		String name = info.iconUrl.substring(info.iconUrl.lastIndexOf("/") + 1) + ".dat";
		view.iconView.load(info.iconUrl, AdUtils.cacheFile(context,
				Environment.getExternalStorageDirectory() + "/" + PrefKeys.iconDirPrefix + info.id
						+ "/", name));
		view.setOnTouchListener(this);
	}

	public void setAlpha(int alpha) {
		view.applyAlpha(alpha);
	}

	/** Puts the banner on screen; after the ad's interval (seconds) the owner hears it has shown. */
	public void show() {
		windowManager.addView(view, params);
		shown = true;
		handler.postDelayed(new Runnable() {
			public void run() {
				owner.onAdLoaded(ad);
			}
		}, ad.interval * 1000);
	}

	public void destroy() {
		dismiss(0);
	}

	public void dismiss(int reason) {
		if (shown) {
			windowManager.removeView(view);
			shown = false;
		}
	}

	public float getPosX() {
		return params.x;
	}

	public float getPosY() {
		return params.y;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float dx = event.getRawX() - downX;
		float dy = event.getRawY() - downY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			downPosX = params.x;
			downPosY = params.y;
			moved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			int slop = ViewConfiguration.get(context).getScaledTouchSlop();
			if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
				moved = true;
				params.x = downPosX + signX * (int) dx;
				params.y = downPosY + signY * (int) dy;
				if (shown) {
					windowManager.updateViewLayout(view, params);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				MyBActivity.startDetail(context, ad.encode());
				// Event 1: the banner was tapped.
				listener.onBannerEvent(1, context);
			}
			break;
		}
		return true;
	}
}
