/*
 * Builds the intent that shows the system's install screen for an ad's downloaded package file,
 * which NotificationItem.setAction attaches to a notification.
 */
package com.app.commonkg.banner.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.app.commonkg.install.AdInfo;
import com.app.commonkg.install.AdUtils;

import java.io.File;

/**
 * The system's install screen for an ad's downloaded file.
 */
public class InstallAction {
	private Intent intent;

	public InstallAction(Context context, AdInfo info, Handler handler) {
		intent = new Intent(Intent.ACTION_VIEW);
		// The path is the ad's fileName inside its own folder, <external
		// storage>/rootDir/apk/<id>/.
		intent.setDataAndType(Uri.fromFile(new File(AdUtils.getApkDir(info), info.fileName)),
				"application/vnd.android.package-archive");
	}

	public Intent getIntent() {
		return intent;
	}
}
