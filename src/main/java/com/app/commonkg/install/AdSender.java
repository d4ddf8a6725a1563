/*
 * Sends one request through AdClient on its own thread; AdStatusReporter uses it for type 21
 * reports, which may be queued when the server can't be reached.
 */
package com.app.commonkg.install;

import android.content.Context;

/**
 * Runs AdClient.sendRequest with its arguments on a thread of its own.
 */
public class AdSender extends Thread {
	private Context context;
	private String packageName;
	private int type;
	private boolean allowEnqueue;

	public AdSender(Context context, String packageName, int type, boolean allowEnqueue) {
		this.context = context;
		this.packageName = packageName;
		this.type = type;
		this.allowEnqueue = allowEnqueue;
	}

	/**
	 * An AdSender is a Thread, so each instance can send only once; a second call throws.
	 */
	public void send() {
		start();
	}

	@Override
	public void run() {
		AdClient.getInstance(context).sendRequest(packageName, type, allowEnqueue);
	}
}
