/*
 * Builds a card entirely in code: a full-size container with a background image and three
 * overlays. A translucent top bar holds an icon with title, size and subtitle texts, a bottom bar
 * holds one image button, and a bottom-right corner button sits alone. showPanel and hidePanel
 * switch between two states, shown (top and bottom bars visible, corner hidden) and hidden (only
 * the corner visible), and record the state in panelShown. Both buttons send clicks through this
 * view's onClick to the single listener from setClickListener, which tells them apart by their
 * Integer tags 16 and 17.
 */
package com.dorneto.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvarel.app.StringDecoder;
import com.dorneto.app.resources.BackgroundDrawables;
import com.dorneto.app.resources.ImageResources;

public class ItemCardView extends LinearLayout implements View.OnClickListener
{
	private RelativeLayout	container;
	private LinearLayout	topBar;
	private ImageView	icon;
	private TextView	titleText;
	private TextView	sizeText;
	private TextView	subtitleText;
	private LinearLayout	bottomBar;
	private ImageView	bottomButton;
	private LinearLayout	rightBar;
	private ImageButton cornerButton;
	private Context	context;
	/**
	 * Starts false to match the initial visibilities: the top and bottom bars are invisible and
	 * the right bar keeps its default VISIBLE.
	 */
	private boolean	panelShown = false;
	
	private OnClickListener	clickListener;
	
	public ItemCardView(Context context)
	{
		super(context);
		this.context = context;
		
		setOrientation(LinearLayout.VERTICAL);
		
		container = new RelativeLayout(context);
		addView(container, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		// Set background
		container.setBackgroundDrawable(BackgroundDrawables.create(context, ImageResources.loadImage(context, 7)));
		
		//-- Top bar
		topBar = new LinearLayout(context);
		topBar.setOrientation(LinearLayout.HORIZONTAL);
		topBar.setGravity(Gravity.CENTER_VERTICAL);
		// Black at alpha 0x88, so the background image shows through behind the text.
		topBar.setBackgroundColor(0x88000000);
		// Hidden until showPanel is called.
		topBar.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		container.addView(topBar, rlp);
		
		icon = new ImageView(context);
		icon.setPadding(16, 0, 16, 0);
		icon.setScaleType(ImageView.ScaleType.FIT_XY);
		
		topBar.addView(icon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		
		// Text bar
		LinearLayout textBar = new LinearLayout(context);
		textBar.setOrientation(LinearLayout.VERTICAL);
		topBar.addView(textBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		
		titleText = new TextView(context);
		titleText.setTextColor(0xFFFFBC00);
		titleText.setTextSize(20);
		
		sizeText = new TextView(context);
		sizeText.setTextColor(0xFFFFFFFF);
		sizeText.setTextSize(15);
		
		subtitleText = new TextView(context);
		subtitleText.setTextColor(0xFFFFFFFF);
		subtitleText.setTextSize(15);
		
		LinearLayout.LayoutParams	llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		
		// This one params object is shared by all three text views, so each gets the same 5-pixel
		// bottom margin.
		llp.bottomMargin = 5;
		
		textBar.addView(titleText, llp);
		textBar.addView(sizeText, llp);
		textBar.addView(subtitleText, llp);
		
		//-- Bottom bar
		bottomBar = new LinearLayout(context);
		bottomBar.setOrientation(LinearLayout.HORIZONTAL);
		bottomBar.setGravity(Gravity.CENTER);
		bottomBar.setVisibility(View.INVISIBLE);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		container.addView(bottomBar, rlp);
		
		bottomButton = new ImageView(context);
		bottomButton.setImageDrawable(ImageResources.getDrawable(context, 16));
		// The listener identifies this button by its tag, not by the drawable index it was loaded
		// with.
		bottomButton.setTag(Integer.valueOf(16));
		bottomButton.setBackgroundColor(Color.TRANSPARENT);
		bottomButton.setOnClickListener(this);
		LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		llp2.gravity = 8;
		llp2.bottomMargin = 10;
		bottomBar.addView(bottomButton, llp2);
		
		//-- Right Bar
		rightBar = new LinearLayout(context);
		// Aligned to the parent's bottom with right gravity, which puts the corner button in the
		// bottom-right corner.
		rightBar.setGravity(Gravity.RIGHT);
		rlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		container.addView(rightBar, rlp);

		cornerButton = new ImageButton(context);
		cornerButton.setImageDrawable(ImageResources.getDrawable(context, 18));
		// Tag 17 differs from the drawable index 18 loaded above; listeners must match on 17.
		cornerButton.setTag(Integer.valueOf(17));
		cornerButton.setBackgroundColor(Color.TRANSPARENT);
		cornerButton.setOnClickListener(this);
		cornerButton.setScaleType(ImageView.ScaleType.FIT_XY);
		rightBar.addView(cornerButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Values above 1024 are divided by 1024 and cut to two decimals: 1500 gives 1.4648, then
	 * 146.48, truncated to 146, so 1.46 plus the large unit. Values of 1024 and below round up
	 * instead: 3.2 becomes 4 plus the small unit, and exactly 1024 stays 1024.
	 */
	private String	formatSize(float size)
	{
		if(size > 1024)
			return (int)(size / 1024.0f * 100) / 100.0f + StringDecoder.largeSizeUnit;
		return (int)Math.ceil(size) + StringDecoder.smallSizeUnit;
	}
	
	public void	setSizeText(float size)
	{
		sizeText.setText(StringDecoder.sizeLabel + formatSize(size));
	}
	
	public void	setBackgroundImage(Bitmap bm)
	{
		// Wrapped by BackgroundDrawables.create, as the constructor does with its default image.
		Drawable drawable = BackgroundDrawables.create(context, bm);
		container.setBackgroundDrawable(drawable);
	}
	
	public void	setClickListener(OnClickListener listener)
	{
		// May be null; onClick then ignores taps on both buttons.
		clickListener = listener;
	}
	
	public void	setTitleText(String text)
	{
		titleText.setText(text);
	}
	
	public boolean getPanelShown()
	{
		return panelShown;
	}
	
	public void	showPanel()
	{
		topBar.setVisibility(View.VISIBLE);
		// The corner button is hidden while the panel is open, so only one of the two buttons can
		// be tapped at a time.
		rightBar.setVisibility(View.INVISIBLE);
		bottomBar.setVisibility(View.VISIBLE);
		panelShown = true;
	}
	
	public void	setIcon(Bitmap bm)
	{
		icon.setImageBitmap(bm);
	}
	
	public void	setSubtitleText(String text)
	{
		subtitleText.setText(text);
	}
	
	public void	hidePanel()
	{
		topBar.setVisibility(View.INVISIBLE);
		rightBar.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.INVISIBLE);
		panelShown = false;
	}
	
	@Override
	public void	onClick(View view)
	{
		// Forwards the clicked button itself, so the listener can read its tag.
		if(clickListener != null)
			clickListener.onClick(view);
	}
}
