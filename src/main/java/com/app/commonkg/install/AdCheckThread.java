package com.app.commonkg.install;

import android.content.Context;
import android.os.Handler;

/**
 * Asks the server for one ad on a thread of its own, keeps it in AdHistory and answers the
 * callback with it.
 */
public class AdCheckThread extends Thread {
	private Context context;
	private ResultCallback callback;

	/** The callback posts to its own handler; handler is not used here. */
	public AdCheckThread(Context context, Handler handler, ResultCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public void startCheck() {
		start();
	}

	@Override
	public void run() {
		AdInfo info = AdClient.getInstance(context).fetchAd(context.getPackageName(), 1, 1);
		boolean result = info != null && info.status == 1;
		if (result) {
			AdHistory.save(context, info);
		}
		callback.onResult(context, result, info);
	}
}
