/*
 * Loads the card's pictures by number, either as a decoded bitmap or as a drawable; resId maps
 * each number to a drawable resource.
 */
package com.dorneto.app.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bralezo.alarmclock.R;

/** The card's pictures by number: 7 its background, 16 its close button, 18 its corner button. */
public class ImageResources {

	public static Bitmap loadImage(Context context, int id) {
		return BitmapFactory.decodeResource(context.getResources(), resId(id));
	}

	public static Drawable getDrawable(Context context, int id) {
		return context.getResources().getDrawable(resId(id));
	}

	private static int resId(int id) {
		switch (id) {
		case 16:
			return R.drawable.kgad_close;
		case 18:
			return R.drawable.kg_card_more;
		// Every number other than 16 and 18, including 7, gets the background picture.
		default:
			return R.drawable.kg_card_bg;
		}
	}
}
