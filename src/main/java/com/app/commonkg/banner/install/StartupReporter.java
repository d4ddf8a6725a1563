package com.app.commonkg.banner.install;

import android.content.Context;

public class StartupReporter {

	public static StartupReporter create(Context context, StatusCallback callback) {
		return new StartupReporter();
	}

	public void start() {
	}
}
