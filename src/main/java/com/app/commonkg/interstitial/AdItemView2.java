/*
 * Builds one horizontal ad row: an icon on the left, with a title and a subtitle stacked on the
 * right, over a flat blue background with rounded corners. The constructor creates every child
 * once. Callers then fill the row through setTitle and setSubtitle, and reach the public iconView
 * directly. applyAlpha fades the whole row by giving the background, the icon and both text colors
 * the same alpha.
 */
package com.app.commonkg.interstitial;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonkg.banner.view.CachedImageView;
import com.app.commonkg.install.AdUtils;

public class AdItemView2 extends LinearLayout {

	public CachedImageView iconView;
	private TextView titleView, subtitleView;
	private Context context = null;
	/**
	 * Kept as a field so that applyAlpha can change the background's alpha after construction.
	 */
	GradientDrawable gd = null;

	public AdItemView2(Context context) {
		super(context);
		this.context = context;
		
		// The three equal colors make the gradient a flat fill.
		gd = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
						0xFF0978BF, 0xFF0978BF, 0xFF0978BF });
		// The radii array holds four x/y pairs in the order top-left, top-right, bottom-right,
		// bottom-left. The top corners get 2dp and the bottom corners 1dp.
		gd.setCornerRadii(new float[] { dp(2), dp(2), dp(2), dp(2), dp(1),
				dp(1), dp(1), dp(1) });
		this.setBackgroundDrawable(this.gd);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(lp);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		iconView = new CachedImageView(context);
		iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// A placeholder icon that stays until the caller loads a real one into iconView.
		iconView.setImageResource(android.R.drawable.sym_def_app_icon);
		LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.gravity = Gravity.CENTER_VERTICAL;
		lp1.setMargins(dp(3), dp(1), dp(3), dp(1));
		this.addView(iconView, lp1);
		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(textLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		titleView = new TextView(context);
		titleView.setTextSize(16);
		titleView.setTextColor(Color.YELLOW);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setSingleLine(true);
		LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp3.setMargins(0, dp(4), 0, 0);
		textLayout.addView(titleView, lp3);
		
		subtitleView = new TextView(context);
		subtitleView.setTextSize(12);
		subtitleView.setSingleLine(true);
		subtitleView.setEllipsize(TextUtils.TruncateAt.END);
		subtitleView.setTextColor(Color.WHITE);
		LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.setMargins(0, dp(5), 0, 0);
		textLayout.addView(subtitleView, lp2);
		
	}
	
	/**
	 * Relies on this.context already being set, which is why the constructor assigns it before the
	 * first dp call.
	 */
	private int dp(int i){
		return AdUtils.dp(this.context, i);
	}

	/**
	 * alpha runs from 0 to 255, as in Color.argb. The text colors are rebuilt with the
	 * constructor's RGB values (yellow 255,255,0 and white), so applyAlpha(255) restores the
	 * original look and applyAlpha(128) makes every part half transparent.
	 */
	public void applyAlpha(int alpha){
		iconView.setAlpha(alpha);
		titleView.setTextColor(Color.argb(alpha, 255, 255, 0));
		subtitleView.setTextColor(Color.argb(alpha, 255, 255, 255));
		gd.setAlpha(alpha);
	}
	
	public void setTitle(String title) {
		this.titleView.setText(title);
	}

	public void setSubtitle(String subtitle) {
		// The subtitle is trimmed and then parsed as HTML, so tags in it render as styled text. It
		// must not be null, because trim is called on it.
		this.subtitleView.setText(Html.fromHtml(subtitle.trim()));
	}

}
