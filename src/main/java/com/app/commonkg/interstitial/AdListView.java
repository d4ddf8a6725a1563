/*
 * Builds the panel shown in AdListDialog. A header either invites the user to download adInfo or
 * says it is already installed, and a horizontal row below it holds one icon, title and download
 * button for each entry in items. Constructing the view reports every item to PendingStore. A
 * download button goes through ItemClickListener to postUpdate, which posts a PostUpdateRunnable
 * onto handler; the header close button asks the listener to dismiss.
 */
package com.app.commonkg.interstitial;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonkg.banner.view.CachedImageView;
import com.app.commonkg.install.AdInfo;
import com.app.commonkg.install.AdUtils;
import com.app.commonkg.install.PendingStore;
import com.app.commonkg.install.PrefKeys;

import java.io.File;
import java.util.List;

public class AdListView extends LinearLayout implements View.OnClickListener {
	
	/**
	 * A raw list; each element is cast to AdInfo.
	 */
	List items = null;
	Context context = null;
	Handler handler = null;
	/**
	 * Reassigned for every item in buildItemList. loadImage always uses the current value, which
	 * is the icon created in the same loop pass.
	 */
	CachedImageView iconView;
	DismissListener listener = null;
	AdInfo adInfo = null;
	String cacheDir = Environment.getExternalStorageDirectory() + "/"
			+ PrefKeys.rootDir + "/ui/" + PrefKeys.imageDir + "/";

	public AdListView(Context context, List items, DismissListener listener,
			Handler handler, AdInfo adInfo) {
		super(context);
		this.items = items;
		this.context = context;
		this.listener = listener;
		this.handler = handler;
		this.adInfo = adInfo;
		buildLayout(context);
		// Only the last index passes true. For example, 3 items send false, false, true, and an
		// empty list sends nothing.
		for (int i = 0; i < items.size(); i++) {
			if (i == items.size() - 1) {
				PendingStore.recordAndSend(context,
						((AdInfo) items.get(i)).id, 0, true);
			} else {
				PendingStore.recordAndSend(context,
						((AdInfo) items.get(i)).id, 0, false);
			}
		}
	}

	private LinearLayout buildItemList() {
		LinearLayout itemList = new LinearLayout(context);
		itemList.setBackgroundColor(Color.parseColor("#F3F3F3"));
		itemList
				.setPadding(0, AdUtils.dp(context, 13), 0, AdUtils.dp(context, 13));
		itemList.setOrientation(LinearLayout.HORIZONTAL);
		int size = items.size();
		for (int i = 0; i < size; i++) {
			AdInfo ai = (AdInfo) items.get(i);
			// A relative folder built from rootDir and the id. It is made absolute under external
			// storage further down the loop.
			String path = PrefKeys.rootDir + ai.id;
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER);
			layout.setTag(i);
			iconView = new CachedImageView(context);
			iconView.setImageRes(android.R.drawable.sym_def_app_icon);
			// Each icon is tagged with its ad's id.
			iconView.setTag(ai.id);

			TextView text = new TextView(context);
			text.setText(ai.title);
			text.setSingleLine(true);
			text.setEllipsize(TextUtils.TruncateAt.END);
			text.setGravity(Gravity.CENTER);
			text.setPadding(0, 5, 0, 0);
			text.setTextColor(Color.BLACK);
			layout.addView(iconView);
			layout.addView(text);

			// The pressed state uses a top-to-bottom gradient and the normal state the same colors
			// reversed, so the shading flips on press. StateListDrawable picks the first matching
			// state, so pressed must be added before enabled.
			GradientDrawable gd = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							0xFF0480D8, 0xFF0490DD, 0xFF06A1E4 });
			gd.setCornerRadius(AdUtils.dp(context, 5));
			GradientDrawable pgd = new GradientDrawable(
					GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
							0xFF0480D8, 0xFF0490DD, 0xFF06A1E4 });
			pgd.setCornerRadius(AdUtils.dp(context, 5));
			StateListDrawable bd = new StateListDrawable();
			bd.addState(new int[] { android.R.attr.state_pressed }, gd);
			bd.addState(new int[] { android.R.attr.state_enabled }, pgd);

			TextView btn = new TextView(context);
			btn.setGravity(Gravity.CENTER);
			btn.setText(PrefKeys.downloadLabel);
			btn.setTextColor(Color.WHITE);
			btn.setBackgroundDrawable(bd);
			btn.setPadding(AdUtils.dp(context, 6), AdUtils.dp(context, 5),
					AdUtils.dp(context, 6), AdUtils.dp(context, 5));
			// The tag is the item's index in items, which ItemClickListener uses to fetch its
			// AdInfo.
			btn.setTag(i);

			btn.setOnClickListener(new ItemClickListener(this));
			LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			bp.setMargins(AdUtils.dp(context, 5), AdUtils.dp(context, 5),
					AdUtils.dp(context, 5), 0);
			bp.gravity = Gravity.CENTER;
			layout.addView(btn, bp);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(AdUtils.dp(context, 8), 0, AdUtils.dp(context, 5), 0);
			// Items get a weight only when there are three or more, so they share the row width
			// evenly. One or two items keep their wrapped width.
			if (size > 2) {
				lp.weight = 1;
			}
			itemList.addView(layout, lp);

			path = Environment.getExternalStorageDirectory() + "/" + path + "/";
			// The file name is the part after the last slash. For example, ".../a/icon.png"
			// becomes "icon.png", cached as "icon.png.dat". With no slash, lastIndexOf gives -1
			// and the whole URL is used.
			String file = ai.iconUrl.substring(ai.iconUrl.lastIndexOf("/") + 1);
			File f = AdUtils.cacheFile(context, path, file + ".dat");
			// Called right after the icon is created, while iconView still points at this item's
			// icon.
			loadImage(ai.iconUrl, f);
		}
		return itemList;
	}

	/**
	 * The title takes the spare width through its weight, and the close button wraps on the right.
	 */
	private LinearLayout buildHeader(Context context, String title) {
		LinearLayout l = new LinearLayout(context);
		l.setOrientation(LinearLayout.HORIZONTAL);
		TextView t = new TextView(context);
		t.setText(title);
		t.setTextColor(Color.WHITE);
		t.setPadding(AdUtils.dp(context, 10), AdUtils.dp(context, 8), 0,
				AdUtils.dp(context, 8));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		TextView btn = new TextView(context);

		// Tag 1 matches the case in onClick that dismisses the dialog.
		btn.setTag(1);
		btn.setOnClickListener(this);
		btn.setPadding(AdUtils.dp(context, 8), AdUtils.dp(context, 5),
				AdUtils.dp(context, 8), AdUtils.dp(context, 5));
		btn.setText(PrefKeys.closeLabel);

		GradientDrawable gd = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						0xFF0480D8, 0xFF0490DD, 0xFF06A1E4 });
		gd.setCornerRadius(AdUtils.dp(context, 5));
		GradientDrawable pgd = new GradientDrawable(
				GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
						0xFF0480D8, 0xFF0490DD, 0xFF06A1E4 });
		pgd.setCornerRadius(AdUtils.dp(context, 5));
		StateListDrawable bd = new StateListDrawable();
		bd.addState(new int[] { android.R.attr.state_pressed }, gd);
		bd.addState(new int[] { android.R.attr.state_enabled }, pgd);
		btn.setTextColor(Color.WHITE);
		btn.setBackgroundDrawable(bd);
		lp.weight = 2;
		l.addView(t, lp);
		// lp is replaced with a new object, so the title keeps its own parameters.
		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		l.setBackgroundColor(Color.parseColor("#5A5A5A"));
		lp.gravity = Gravity.CENTER_VERTICAL;
		lp.rightMargin = AdUtils.dp(context, 5);
		l.addView(btn, lp);
		return l;
	}

	private void buildLayout(Context context) {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);
		// The width is 420/480 of the screen width. For example, 720 px gives 630 px; the
		// multiplication comes first so the integer division loses less.
		int sw = AdUtils.screenWidth(context);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(sw * 420 / 480,
				LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(p);
		LinearLayout header = null;
		String apkFileDir = AdUtils.getApkDir(adInfo);
		// The constructor sets adInfo before calling buildLayout, which this line needs. If a
		// downloaded file is found, the installed header is shown; otherwise the ad title is
		// wrapped between the prefix, a closing bracket character and the suffix.
		File apkFile = AdUtils.findDownloaded(apkFileDir, adInfo.id);
		if (apkFile == null) {
			header = buildHeader(context, PrefKeys.headerPrefix + adInfo.title
					+ "\u300b" + PrefKeys.headerSuffix);
		} else {
			header = buildHeader(context, PrefKeys.installedHeader);
		}
		// The header and the item row share p, so both get the computed width.
		this.addView(header, p);
		LinearLayout itemsLayout = buildItemList();
		this.addView(itemsLayout, p);
	}

	/**
	 * Posting defers the work to handler's thread, so the download starts after the current click
	 * handler returns.
	 */
	final void postUpdate(AdInfo ai, int attachId, int state) {
		handler.post(new PostUpdateRunnable(this, ai, state));
	}

	public void loadImage(String url, File f) {
		iconView.load(url, f);
	}

	@Override
	public void onClick(View v) {
		// Only tag 1, the header close button, is handled.
		int tag = (Integer) v.getTag();
		switch (tag) {
		case 1:
			this.listener.dismissDialog();
			break;
		}
	}

}
