package com.app.commonkg.banner.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.app.commonkg.banner.install.InstallAction;

/**
 * One notification, posted under its key with NotificationManager. Status 0: it offers nothing
 * (a download under way, a notice); 1: a finished download whose intent is still to be opened.
 */
public class NotificationItem {
	private Context context;
	private String key;
	private String channel;
	private int status;
	private int icon;
	private String title;
	private String text;
	private int flags;
	private int progress;
	private boolean finished;
	private Intent intent;

	NotificationItem(Context context, String key, String channel) {
		this.context = context;
		this.key = key;
		this.channel = channel;
	}

	public int getStatus() {
		return status;
	}

	public String getKey() {
		return key;
	}

	public String getChannel() {
		return channel;
	}

	/** What the next refresh() shows: a progress bar until finished, intent opened on a tap. */
	public void set(int icon, String title, String text, int flags, Intent intent,
			int progress, boolean finished) {
		this.icon = icon;
		this.title = title;
		this.text = text;
		this.flags = flags;
		this.intent = intent;
		this.progress = progress;
		this.finished = finished;
		status = finished && intent != null ? 1 : 0;
	}

	public void setAction(InstallAction action) {
		intent = action.getIntent();
	}

	public void refresh() {
		Notification.Builder builder = new Notification.Builder(context).setSmallIcon(icon)
				.setContentTitle(title).setContentText(text);
		if (!finished) {
			builder.setProgress(100, progress, false);
		}
		if (intent != null) {
			builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT));
		}
		Notification notification = builder.getNotification();
		notification.flags |= flags;
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(key, 0, notification);
	}
}
