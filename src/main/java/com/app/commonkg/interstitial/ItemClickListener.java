package com.app.commonkg.interstitial;

import android.view.View;

import com.app.commonkg.install.AdInfo;

public class ItemClickListener implements android.view.View.OnClickListener {

	final AdListView outer;

	public ItemClickListener(AdListView outer) {
		this.outer = outer;

	}

	@Override
	public void onClick(View v) {
		int tag = (Integer) v.getTag();
		AdInfo ai = (AdInfo) this.outer.items.get(tag);
		this.outer.postUpdate(ai, 6, 3);
	}

}
