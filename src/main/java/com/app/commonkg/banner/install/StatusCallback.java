/*
 * Stop and is-showing hooks a controller hands to StartupReporter.create.
 */
package com.app.commonkg.banner.install;

public interface StatusCallback {
	void stop();

	boolean isShowing();
}
