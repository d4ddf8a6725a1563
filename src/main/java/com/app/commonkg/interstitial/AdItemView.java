package com.app.commonkg.interstitial;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AdItemView extends LinearLayout {
	public ImageView icon;

	public AdItemView(Context context) {
		super(context);
		icon = new ImageView(context);
		addView(icon);
	}

	public void setTitle(String title) {
	}

	public void setDescription(String description) {
	}

	public void setCategory(String category) {
	}

	public void setPrice(String price) {
	}

	public void setIcon(Drawable d) {
		icon.setImageDrawable(d);
	}
}
