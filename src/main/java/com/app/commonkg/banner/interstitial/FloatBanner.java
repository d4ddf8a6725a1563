package com.app.commonkg.banner.interstitial;

import android.content.Context;
import android.os.Handler;

import com.app.commonkg.install.AdInfo;

public class FloatBanner {

	public FloatBanner(Context context, AdInfo info, Handler handler, int slot, int mode,
			BannerOwner owner, float x, float y, BannerEventListener listener) {
	}

	public void setAlpha(int alpha) {
	}

	public void show() {
	}

	public void destroy() {
	}

	public void dismiss(int reason) {
	}

	public float getPosX() {
		return 0;
	}

	public float getPosY() {
		return 0;
	}
}
