package com.app.commonkg.interstitial;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonkg.banner.view.CachedImageView;
import com.app.commonkg.install.AdInfo;
import com.app.commonkg.install.AdUtils;
import com.app.commonkg.install.PrefKeys;

/**
 * One ad's icon, title and description with buttons tagged 0 open, 1 download, 2 close and 3
 * share for AdLayout.onClick. Mode 0 is AdLayout's home view, 1 its detail view (no share).
 */
public class AdPageView extends LinearLayout {
	static final String openLabel = "打开", shareLabel = "分享";

	public AdInfo adInfo;
	private CachedImageView icon;
	private TextView title, description;

	public AdPageView(Context context, AdInfo adInfo, int mode, View.OnClickListener listener,
			AdLayout layout) {
		super(context);
		this.adInfo = adInfo;
		this.setOrientation(LinearLayout.VERTICAL);
		icon = new CachedImageView(context);
		icon.setImageRes(android.R.drawable.sym_def_app_icon);
		title = new TextView(context);
		description = new TextView(context);
		this.addView(icon);
		this.addView(title);
		this.addView(description);

		LinearLayout buttons = new LinearLayout(context);
		String[] labels = { openLabel, PrefKeys.downloadLabel, PrefKeys.closeLabel, shareLabel };
		int count = mode == 0 ? 4 : 3;
		for (int i = 0; i < count; i++) {
			Button button = new Button(context);
			button.setText(labels[i]);
			button.setTag(i);
			button.setOnClickListener(listener);
			buttons.addView(button);
		}
		this.addView(buttons);
	}

	/** Shows the ad's texts, and its icon from the server through its cache file. */
	public void show() {
		title.setText(adInfo.title);
		description.setText(adInfo.description);
		String dir = Environment.getExternalStorageDirectory() + "/" + PrefKeys.rootDir
				+ adInfo.id + "/";
		String name = adInfo.iconUrl.substring(adInfo.iconUrl.lastIndexOf("/") + 1);
		icon.load(adInfo.iconUrl, AdUtils.cacheFile(getContext(), dir, name + ".dat"));
	}

	public void bind(AdInfo info) {
		this.adInfo = info;
		show();
	}

	public AdInfo getAdInfo() {
		return adInfo;
	}
}
