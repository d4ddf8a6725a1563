/*
 * Picks the presenter for an ad from its layout and template: layout 2 gives a VideoPanel, and
 * layout 1 gives an AdLayout for template 1 and a WebPanel otherwise.
 */
package com.app.commonkg.interstitial;

import android.content.Context;

import com.app.commonkg.banner.inter.MyBMJavaInterCallback;
import com.app.commonkg.install.AdInfo;

public class InterstitialFactory {

    public static InterstitialPresenter create(Context context, MyBMJavaInterCallback callback, AdInfo adInfo) {
        // Stays null for any layout other than 1 or 2, so callers must check the result.
        InterstitialPresenter presenter = null;
        if (adInfo.layout == 2) {
            presenter = new VideoPanel(context, callback, adInfo);
        } else if (adInfo.layout == 1) {
            switch (adInfo.template) {
                case 0:
                    presenter =
                            new WebPanel(context, callback, adInfo);
                    break;
                case 1:
                    presenter =
                            new AdLayout(context, callback, adInfo);
                    break;
                // An unknown template, such as 5, falls back to the web panel just like template
                // 0.
                default:
                    presenter = new WebPanel(context, callback, adInfo);
                    break;
            }
        }
        return presenter;
    }


}
