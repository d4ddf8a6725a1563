package com.app.commonkg.install;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Tells the server what happened to an ad. A report that can't reach the server waits in
 * PendingStore. The ids of downloaded ads still to be installed, and of installed ads, are kept
 * in preferences.
 */
public class AdStatusReporter {
	private static final String PREFS_NAME = "kg_ad_status";
	private static final String PENDING_IDS = "pending_ids";
	private static final String BLOCKED_IDS = "blocked_ids";

	/**
	 * Posts "adId,status,code,extra" as a status report (type 19) off the calling thread.
	 */
	public static void report(final Context context, int adId, int status, int code, int extra) {
		final String text = adId + "," + status + "," + code + "," + extra;
		new Thread() {
			public void run() {
				AdClient.getInstance(context).getRecommendData(text, 19, "");
			}
		}.start();
	}

	/**
	 * Posts "text,code" as a pending report (type 21) off the calling thread; when the server
	 * can't be reached it is queued in PendingStore.
	 */
	public static void report(Context context, String text, int code) {
		new AdSender(context, text + "," + code, 21, true).send();
	}

	public static ArrayList<Integer> getPendingIds(Context context) {
		return getIds(context, PENDING_IDS);
	}

	public static ArrayList<Integer> getBlockedIds(Context context) {
		return getIds(context, BLOCKED_IDS);
	}

	public static void addPendingId(Context context, int adId) {
		addId(context, PENDING_IDS, adId);
	}

	/** An installed ad is no longer pending and is not offered again. */
	public static void block(Context context, int adId) {
		ArrayList<Integer> ids = getPendingIds(context);
		ids.remove(Integer.valueOf(adId));
		putIds(context, PENDING_IDS, ids);
		addId(context, BLOCKED_IDS, adId);
	}

	/** The text that is posted for an ad type once one of its ads is installed, or null. */
	public static String getPostUrl(Context context, int adType) {
		return prefs(context).getString("post_" + adType, null);
	}

	public static void setPostUrl(Context context, int adType, String text) {
		prefs(context).edit().putString("post_" + adType, text).commit();
	}

	/** An install may be offered for an ad that is downloaded, not yet installed. */
	public static boolean canNotify(Context context, int adId) {
		return getPendingIds(context).contains(adId) && !getBlockedIds(context).contains(adId);
	}

	private static synchronized void addId(Context context, String name, int adId) {
		ArrayList<Integer> ids = getIds(context, name);
		if (!ids.contains(adId)) {
			ids.add(adId);
			putIds(context, name, ids);
		}
	}

	private static ArrayList<Integer> getIds(Context context, String name) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		String value = prefs(context).getString(name, "");
		String[] parts = value.split(",");
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].length() > 0) {
				ids.add(Integer.valueOf(parts[i]));
			}
		}
		return ids;
	}

	private static void putIds(Context context, String name, ArrayList<Integer> ids) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ids.size(); i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(ids.get(i));
		}
		prefs(context).edit().putString(name, sb.toString()).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
