package com.app.commonkg.k;

import android.content.Context;

public class MyKAM {
	private static MyKAM instance;

	public static synchronized MyKAM getInstance() {
		if (instance == null) {
			instance = new MyKAM();
		}
		return instance;
	}

	public void setCooId(Context context, String cooId) {
	}

	public void showKuguoSprite(Context context, int slot) {
	}
}
