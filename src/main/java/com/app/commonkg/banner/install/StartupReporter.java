package com.app.commonkg.banner.install;

import android.content.Context;

import com.app.commonkg.install.AdClient;

/**
 * Tells the server that the app has started (a type 17 request), on a thread of its own. The
 * server answers "ok", so nothing goes back to the controller.
 */
public class StartupReporter extends Thread {
	private Context context;

	private StartupReporter(Context context) {
		this.context = context;
	}

	public static StartupReporter create(Context context, StatusCallback callback) {
		return new StartupReporter(context);
	}

	@Override
	public void run() {
		AdClient.getInstance(context).fetchAd(context.getPackageName(), 17, -1);
	}
}
