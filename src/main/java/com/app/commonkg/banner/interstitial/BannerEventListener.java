/*
 * Hears banner events; FloatBanner sends event 1 when its banner is tapped.
 */
package com.app.commonkg.banner.interstitial;

import android.content.Context;

public interface BannerEventListener {
	void onBannerEvent(int eventType, Context context);
}
