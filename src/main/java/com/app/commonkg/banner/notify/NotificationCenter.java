package com.app.commonkg.banner.notify;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications the ad code has posted, one a key, while the process lives.
 */
public class NotificationCenter {
	private static NotificationCenter instance;
	private Context context;
	private List<NotificationItem> items = new ArrayList<NotificationItem>();

	private NotificationCenter(Context context) {
		this.context = context;
	}

	public static NotificationCenter getInstance() {
		return instance;
	}

	public static NotificationCenter create(Context context) {
		instance = new NotificationCenter(context.getApplicationContext());
		return instance;
	}

	/** A copy, so a download may add to the list while it is read. */
	public synchronized List<NotificationItem> getNotifications() {
		return new ArrayList<NotificationItem>(items);
	}

	/** The item under key, or a new one on channel when there is none. */
	public synchronized NotificationItem obtain(String key, String channel) {
		for (NotificationItem item : items) {
			if (item.getKey().equals(key)) {
				return item;
			}
		}
		NotificationItem item = new NotificationItem(context, key, channel);
		items.add(item);
		return item;
	}
}
