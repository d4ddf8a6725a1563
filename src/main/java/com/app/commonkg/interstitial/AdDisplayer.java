/*
 * Routes an ad shown from a BannerContentView, reading its pages, view, label and context fields;
 * for type 1 with a non-empty page list, a list dialog opens first.
 */
package com.app.commonkg.interstitial;

import android.content.Context;
import android.os.Handler;

import com.app.commonkg.banner.interstitial.BannerContentView;
import com.app.commonkg.install.AdInfo;
import com.app.commonkg.install.AdUtils;

public class AdDisplayer {
	Handler handler;
	Context context;
	final BannerContentView owner;
	
	public AdDisplayer(BannerContentView owner, Context context, Handler handler) {
		this.owner = owner;
		this.context = context;
		this.handler = handler;
	}

	public void showAd(AdInfo adInfo, int attachId, int position,
			int type) {
		if (type == 1 && owner.pages != null
				&& owner.pages.size() > 0) {
			new AdListDialog(owner.context, owner.pages, adInfo).show();
		}

		// This runs whether or not the dialog opened: with no owner view the owner displays the
		// ad, otherwise it is opened on that view.
		if (owner.view == null) {
			owner.display(context, handler, adInfo, attachId, position);
		} else {
			AdUtils.openAd(context, owner.view, adInfo.style, owner.label);
		}
	}
}
