package com.app.commonkg.install;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

/**
 * Ads whose download was started, kept in preferences by ad type and id until installed.
 */
public class AdStore {

	public static synchronized void saveAd(Context context, AdInfo info, int type) {
		prefs(context, type).edit().putString("" + info.id, info.serialize()).commit();
	}

	public static synchronized AdInfo getAd(Context context, String id, int type) {
		AdInfo info = new AdInfo();
		if (info.parse(prefs(context, type).getString(id, null))) {
			return info;
		}
		return null;
	}

	/** The stored ad of this type whose package is packageName, or null. */
	public static synchronized AdInfo findAdByPackage(Context context, String packageName, int type) {
		Map<String, ?> all = prefs(context, type).getAll();
		Iterator<?> itr = all.values().iterator();
		while (itr.hasNext()) {
			AdInfo info = new AdInfo();
			if (info.parse((String) itr.next()) && info.packageName.equals(packageName)) {
				return info;
			}
		}
		return null;
	}

	public static synchronized void removeAd(Context context, String id, int type) {
		prefs(context, type).edit().remove(id).commit();
	}

	private static SharedPreferences prefs(Context context, int type) {
		return context.getSharedPreferences("kg_ad_store_" + type, Context.MODE_PRIVATE);
	}
}
