package com.app.commonkg.banner.install;

import android.content.Context;
import android.os.Handler;

import com.app.commonkg.install.AdInfo;

public class InstallAction {

	public InstallAction(Context context, AdInfo info, Handler handler) {
	}
}
