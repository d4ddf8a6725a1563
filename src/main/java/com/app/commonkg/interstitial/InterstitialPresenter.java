/*
 * Lets InterstitialView start a panel and read back the ad it shows.
 */
package com.app.commonkg.interstitial;

import com.app.commonkg.install.AdInfo;

public interface InterstitialPresenter {

    void show();

    AdInfo getAdInfo();

}
