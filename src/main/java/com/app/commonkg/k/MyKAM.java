package com.app.commonkg.k;

import android.content.Context;

import com.app.commonkg.banner.BManager;
import com.app.commonkg.install.DownloadHelper;

/**
 * The app's entry to the floating banner: the cooId it keeps goes with every banner it shows.
 */
public class MyKAM {
	private static MyKAM instance;
	private String cooId;

	public static synchronized MyKAM getInstance() {
		if (instance == null) {
			instance = new MyKAM();
		}
		return instance;
	}

	public void setCooId(Context context, String cooId) {
		this.cooId = cooId;
	}

	/** Shows the floating banner inside the app at slot, one of BManager's positions. */
	public void showKuguoSprite(Context context, int slot) {
		BManager.showTopBanner(context, slot, BManager.MODE_APPIN, cooId,
				DownloadHelper.getChannel(context));
	}
}
