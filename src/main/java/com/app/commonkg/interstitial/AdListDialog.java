/*
 * Wraps an AdListView in a non-cancelable AlertDialog. The view receives this dialog as its
 * DismissListener, so its header close button is how the dialog closes. The view is built in the
 * constructor with a Handler bound to the constructing thread's looper, and it becomes the content
 * in onCreate.
 */
package com.app.commonkg.interstitial;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.app.commonkg.install.AdInfo;

import java.util.List;

public class AdListDialog extends AlertDialog implements DismissListener {

	private AdListView listView;

	public AdListDialog(Context context, List items, AdInfo adInfo) {
		super(context);
		listView = new AdListView(context, items, this, new Handler(), adInfo);
	}

	@Override
	public void dismissDialog() {
		this.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(this.listView);
		this.setCancelable(false);
	}

}
