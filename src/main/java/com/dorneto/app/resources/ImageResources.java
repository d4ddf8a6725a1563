package com.dorneto.app.resources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ImageResources {

	public static Bitmap loadImage(Context context, int id) {
		return null;
	}

	public static Drawable getDrawable(Context context, int id) {
		return null;
	}
}
