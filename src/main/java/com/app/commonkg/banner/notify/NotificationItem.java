package com.app.commonkg.banner.notify;

import com.app.commonkg.banner.install.InstallAction;

public class NotificationItem {

	public int getStatus() {
		return 0;
	}

	public String getKey() {
		return null;
	}

	public String getChannel() {
		return null;
	}

	public void setAction(InstallAction action) {
	}

	public void refresh() {
	}
}
