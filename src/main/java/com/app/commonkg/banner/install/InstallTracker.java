package com.app.commonkg.banner.install;

import android.content.Context;

import com.app.commonkg.install.AdStatusReporter;

public class InstallTracker {

	/** The ad's download is installed: it is no longer pending and is not offered again. */
	public static void markInstalled(Context context, int adId) {
		AdStatusReporter.block(context, adId);
	}
}
