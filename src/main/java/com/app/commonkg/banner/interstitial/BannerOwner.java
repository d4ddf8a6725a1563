/*
 * Owner of a FloatBanner; it gets onAdLoaded the ad's interval seconds after show().
 */
package com.app.commonkg.banner.interstitial;

import com.app.commonkg.install.AdInfo;

public interface BannerOwner {
	void onAdLoaded(AdInfo info);

	void remove();
}
