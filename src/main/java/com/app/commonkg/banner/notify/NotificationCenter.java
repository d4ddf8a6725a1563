package com.app.commonkg.banner.notify;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NotificationCenter {
	private static NotificationCenter instance;

	public static NotificationCenter getInstance() {
		return instance;
	}

	public static NotificationCenter create(Context context) {
		instance = new NotificationCenter();
		return instance;
	}

	public List<NotificationItem> getNotifications() {
		return new ArrayList<NotificationItem>();
	}
}
