package com.app.commonkg.interstitial;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class AdShareView extends LinearLayout {

	public AdShareView(Context context, int adId, View.OnClickListener listener) {
		super(context);
	}

	public void reset() {
	}
}
