/*
 * Wraps a bitmap as a drawable bound to the given context's resources, so the drawable takes that
 * display's density and can be used as a view background.
 */
package com.dorneto.app.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class BackgroundDrawables {

	public static Drawable create(Context context, Bitmap bitmap) {
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
