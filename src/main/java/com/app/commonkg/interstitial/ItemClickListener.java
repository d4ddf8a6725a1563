/*
 * Handles AdListView's download buttons. Each button's tag is the item's index, which is used to
 * fetch the AdInfo from the list's items. The listener then asks the list to post an update with
 * state 3.
 */
package com.app.commonkg.interstitial;

import android.view.View;

import com.app.commonkg.install.AdInfo;

public class ItemClickListener implements android.view.View.OnClickListener {

	final AdListView listView;

	public ItemClickListener(AdListView listView) {
		this.listView = listView;

	}

	@Override
	public void onClick(View v) {
		int tag = (Integer) v.getTag();
		AdInfo ai = (AdInfo) this.listView.items.get(tag);
		this.listView.postUpdate(ai, 6, 3);
	}

}
