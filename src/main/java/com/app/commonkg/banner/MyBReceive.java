/*
 * Broadcast receiver with two jobs. When a package is added, it looks the package up among stored
 * ads on a Timer thread. If that ad id is still pending, it reports the status, removes the ad,
 * marks it installed, shows a notice, sends reports and calls the developer listener. When
 * connectivity changes, ReceiverHandler waits 15 seconds; then, if a network is active, it walks
 * the stored notifications and attaches an InstallAction to those whose ads are still stored and
 * allowed to notify.
 */
package com.app.commonkg.banner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.app.commonkg.install.AdInfo;
import com.app.commonkg.install.AdSender;
import com.app.commonkg.install.AdStatusReporter;
import com.app.commonkg.install.AdStore;
import com.app.commonkg.install.AdUtils;
import com.app.commonkg.install.DownloadHelper;
import com.app.commonkg.banner.install.InstallAction;
import com.app.commonkg.banner.install.InstallTracker;
import com.app.commonkg.install.PrefKeys;
import com.app.commonkg.banner.notify.NotificationCenter;
import com.app.commonkg.banner.notify.NotificationItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MyBReceive extends BroadcastReceiver {

	/**
	 * Created with the receiver on the thread that builds it; it calls back into this receiver
	 * through its reference.
	 */
	private Handler handler = new ReceiverHandler(this);
	Context context;

	@Override
	public void onReceive(final Context ctx, final Intent intent) {
		// Kept in a field because PackageAddedTask and ReceiverHandler read receiver.context
		// later.
		this.context = ctx;

		String action = intent.getAction();

		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			String data = intent.getData().toString();
			// Removes the scheme, for example "package:com.example.app" becomes "com.example.app".
			String packName = data.substring("package:".length(), data.length());

			Timer timer = new Timer();
			// The Timer runs the lookup and reporting on its own thread instead of the receiver's
			// thread, and the task cancels it when done.
			timer.schedule(new PackageAddedTask(this, packName, timer), 0);
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			// Each connectivity broadcast queues another delayed message, and every message runs
			// the same check.
			handler.sendEmptyMessageDelayed(0, 15000);
		}

	}
	
	public void onPackageAdded(Context context, String packageName) {

		// 依次按类型 0、3、1、2 查找广告
		AdInfo adResponsePackage = AdStore.findAdByPackage(context, packageName, 0);


		// Type trace: a hit in type 0 sets 0; a miss there searches type 3, and adType stays 3 on
		// a hit; a miss in 3 tries type 1 and then type 2, with adType following the last type
		// searched.
		int adType = 3;
		if (adResponsePackage == null) {
			adResponsePackage = AdStore.findAdByPackage(context, packageName, 3);
		} else {
			adType = 0;
		}


		if (adResponsePackage == null) {
			adResponsePackage = AdStore.findAdByPackage(context, packageName, 1);
			adType = 1;
		}

		if (adResponsePackage == null) {
			adResponsePackage = AdStore.findAdByPackage(context, packageName, 2);
			adType = 2;
		}

		if (adResponsePackage != null) {
			ArrayList list = AdStatusReporter.getPendingIds(context);

			// An install is acted on only when the ad id is in the pending list.
			if (list != null && list.size() > 0
					&& list.contains(adResponsePackage.id)) {
				AdStatusReporter.report(context, adResponsePackage.id,
						AdUtils.statusCode(12, adType), 12, adType);
				// The ad is removed under the type it was found in.
				AdStore.removeAd(context, "" + adResponsePackage.id, adType);
				InstallTracker.markInstalled(context, adResponsePackage.id);
				AdUtils.showNotification(context, android.R.drawable.stat_sys_download,
						PrefKeys.INSTALLED_NOTICE, adResponsePackage.id, 16, null, "",
						0, true);

				String postUrl = AdStatusReporter.getPostUrl(context, adType);
				// With no post URL, the install is reported but no send is made.
				if (postUrl != null) {
					AdSender sender = new AdSender(context, postUrl, adType,
							false);
					sender.send();
				}

				if (BManager.getBMListner() != null) {
					BManager.getBMListner().onInstall(adResponsePackage.id);
				}

			}

		}

	}
	
	public void checkPendingInstalls(Context context) {
		
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, and then nothing is
		// refreshed.
		if (info == null) {
			return;
		}

		String channel = DownloadHelper.getChannel(context);
		NotificationCenter center = NotificationCenter.getInstance();
		// The center is created on first use if no instance exists yet.
		if (center == null) {
			center = NotificationCenter.create(context);
		}

		List<NotificationItem> notificationList = center.getNotifications();
		AdInfo ad;
		if (notificationList != null) {
			// When the app's own channel is the default one, every notification with nonzero
			// status is processed.
			if (PrefKeys.DEFAULT_CHANNEL
					.equalsIgnoreCase(channel)) {
				for (NotificationItem notify : notificationList) {
					if (notify.getStatus() != 0) {
						// Keys that parse to -1 are skipped without a refresh.
						int adId = AdUtils.parseAdId(notify.getKey());
						if (adId != -1) {
							// Types are tried in the same order as in onPackageAdded: 0, 3, 1, 2.
							ad = AdStore.getAd(context, "" + adId, 0);

							if (ad == null) {
								ad = AdStore.getAd(context, "" + adId, 3);
							}

							if (ad == null) {
								ad = AdStore.getAd(context, "" + adId, 1);
							}

							if (ad == null) {
								ad = AdStore.getAd(context, "" + adId, 2);
							}

							if (ad != null) {
								if (AdStatusReporter.canNotify(context, adId)) {

									notify.setAction(new InstallAction(context, ad,
											handler));
								}
							}

							// Runs even when no ad was found or notifying is not allowed, so the
							// notification is refreshed without a new action.
							notify.refresh();
						}
					}

				}

			} else {
				// 其他渠道时跳过属于默认渠道的通知
				for (NotificationItem notify : notificationList) {
					if (notify.getStatus() != 0) {
						String type = notify.getChannel();
						if (!PrefKeys.DEFAULT_CHANNEL
								.equalsIgnoreCase(type)) {
							int adId = AdUtils.parseAdId(notify.getKey());
							if (adId != -1) {
								ad = AdStore.getAd(context, "" + adId, 0);

								if (ad == null) {
									ad = AdStore.getAd(context, "" + adId, 3);
								}

								if (ad == null) {
									ad = AdStore.getAd(context, "" + adId, 1);
								}

								if (ad == null) {
									ad = AdStore.getAd(context, "" + adId, 2);
								}

								
								if (ad != null) {
									if (AdStatusReporter.canNotify(context, adId)) {

										notify.setAction(new InstallAction(context, ad,
												handler));

									}
								}

								notify.refresh();
							}
						}
					}

				}
			}
		}
	}	
}
