/*
 * Builds one ad row entirely in code as a horizontal layout. A 48 dp icon sits on the left, and
 * beside it a vertical column of single-line texts: the title, then the description, then a line
 * holding category and price. The setters only replace text or the drawable, so a recycled row can
 * be rebound without rebuilding its views.
 */
package com.app.commonkg.interstitial;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonkg.install.AdUtils;

/**
 * A row of AdListAdapter: the icon, then the title, the description, and the category beside
 * the price.
 */
public class AdItemView extends LinearLayout {
	/**
	 * Public so callers can reach the icon view directly, besides through setIcon.
	 */
	public ImageView icon;
	private TextView title;
	private TextView description;
	private TextView category;
	private TextView price;

	public AdItemView(Context context) {
		super(context);
		int pad = AdUtils.dp(context, 8);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(pad, pad, pad, pad);
		icon = new ImageView(context);
		addView(icon, new LinearLayout.LayoutParams(AdUtils.dp(context, 48), AdUtils.dp(context, 48)));

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setPadding(pad, 0, 0, 0);
		title = addText(texts, 16, Color.BLACK);
		description = addText(texts, 13, Color.DKGRAY);
		LinearLayout line = new LinearLayout(context);
		category = addText(line, 12, Color.GRAY);
		price = addText(line, 12, 0xFF0480D8);
		price.setPadding(pad, 0, 0, 0);
		texts.addView(line);
		// Zero width with weight 1 makes the text column take all the width left after the icon.
		// Long texts are then cut to one line instead of widening the row.
		addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	/**
	 * Creates a single-line text of the given size in sp and colour and appends it to parent. The
	 * order of calls sets the order on screen.
	 */
	private TextView addText(LinearLayout parent, int size, int color) {
		TextView text = new TextView(getContext());
		text.setTextSize(size);
		text.setTextColor(color);
		text.setSingleLine(true);
		parent.addView(text);
		return text;
	}

	public void setTitle(String title) {
		this.title.setText(title);
	}

	public void setDescription(String description) {
		this.description.setText(description);
	}

	public void setCategory(String category) {
		this.category.setText(category);
	}

	public void setPrice(String price) {
		this.price.setText(price);
	}

	public void setIcon(Drawable d) {
		icon.setImageDrawable(d);
	}
}
