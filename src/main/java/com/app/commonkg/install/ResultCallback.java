package com.app.commonkg.install;

import android.content.Context;

/**
 * Answers an ad request: result is true when an ad came back.
 */
public interface ResultCallback {
	void onResult(Context context, boolean result, AdInfo adInfo);
}
