/*
 * Public entry point for the floating banner. It holds one process-wide listener and a lazily
 * resolved detail activity class. Display and alpha calls are forwarded to the BannerController
 * singleton. showTopBanner either shows the skip notice as a toast and a log line, or turns RANDOM
 * into a real slot, saves the coo and channel ids through ChannelStore, and asks the controller to
 * show at position 0,0 with no preset ad.
 */
package com.app.commonkg.banner;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.app.commonkg.banner.debug.DebugLog;
import com.app.commonkg.install.AdUtils;
import com.app.commonkg.banner.install.ChannelStore;
import com.app.commonkg.install.PrefKeys;

/**
 * 广告对外接口
 * 
 */
public class BManager {

	/**
	 * Slots 0 to 8 go unchanged to BannerController.show as adSlot; only RANDOM (9) is replaced
	 * first.
	 */
	public static final int LEFT_TOP = 0;
	public static final int LEFT_CENTER = 1;
	public static final int LEFT_BOTTOM = 2;
	public static final int CENTER_TOP = 3;
	public static final int CENTER_CENTER = 4;
	public static final int CENTER_BOTTOM = 5;
	public static final int RIGHT_TOP = 6;
	public static final int RIGHT_CENTER = 7;
	public static final int RIGHT_BOTTOM = 8;
	public static final int RANDOM = 9;
	/**
	 * In BannerController, MODE_APPOUT makes stop(), onAdLoaded and failed results tear the banner
	 * down, while MODE_APPIN retries and shows the banner.
	 */
	public static final int MODE_APPIN = 0;
	public static final int MODE_APPOUT = 1;
	private static Class mainChildActivity = null;
	/**
	 * Static, so the whole process shares one listener; MyBReceive and ShowBannerRunnable skip
	 * their callbacks while it is null.
	 */
	private static MyBMDevListner listener = null;

	/**
	 * 回调检查下载及安装的结果
	 * 
	 * @param listener
	 */
	public static void setBMListner(MyBMDevListner listener) {
		BManager.listener = listener;
	}

	/**
	 * 获取callback实例
	 * 
	 * @return listener
	 */
	public static MyBMDevListner getBMListner() {
		return listener;
	}

	/**
	 * 获取activity用于增加一个activity用于展示广告详情
	 * 
	 * @param ctx
	 */
	protected static Class getMainChildActivity(Context ctx) {
		// Resolved only on the first call; later calls return the cached class whatever Context
		// they pass.
		if (mainChildActivity == null) {
			mainChildActivity = AdUtils.resolveActivityClass(ctx, MyBActivity.class);
		}
		return mainChildActivity;
	}

	/**
	 * 展示指定位置的广告，需要传入广告代码
	 * 
	 * @param ctx
	 * @param adSlot 广告位置
	 * @param mode 广告模式（MODE_APPIN / MODE_APPOUT）
	 * @param cooId cooId
	 * @param channelId 渠道号
	 */
	public static void showTopBanner(final Context ctx, final int adSlot,
			final int mode, final String cooId, final String channelId) {
		if (AdUtils.shouldSkipBanner()) {
			Toast.makeText(ctx, PrefKeys.SKIP_NOTICE, Toast.LENGTH_LONG).show();
			Log.d(DebugLog.TAG, PrefKeys.SKIP_NOTICE);
		} else {
			int realAdSlot = adSlot;

			// RANDOM picks one of slots 0 through 8, because Math.random() is below 1.
			// RIGHT_BOTTOM (8) is chosen at random too.
			if (adSlot == RANDOM) {
				realAdSlot = (int) (Math.random() * 9);
			}

			// The ids are stored before the controller starts its request.
			ChannelStore.save(ctx, cooId, channelId);

			// getInstance builds a new controller when the previous one was stopped, so a call
			// after remove() starts with fresh state.
			BannerController.getInstance().show(ctx, realAdSlot, 0f, 0f, null,
					mode);
		}

	}

	/**
	 * 可以设置悬浮广告的透明度
	 */
	public static void setAlpha(int alpha) {
		// The controller clamps the value to 127–255 before using it.
		BannerController.getInstance().setAlpha(alpha);
	}

}
