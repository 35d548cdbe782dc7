package leo.feel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import leo.feel.lang.Asset;

/**
 * The library's own resources: colour values, and built-in images under assets/feel/ given by
 * code, from 4098 up (4096 means no icon and 8192 no text).
 */
public final class R {
	public static final class color {
		public static final int ACTIVITY_BG_COLOR=0xFFF0F0F0;
	}
	
	private static final String[] IMAGES={
		"feel/taskbar_normal.png", "feel/taskbar_pressed.png", "feel/taskbar_line.png",
		"feel/titlebar_normal.png", "feel/titlebar_pressed.png", "feel/titlebar_line.png",
		"feel/flip_selected.png", "feel/flip_unselected.png"
	};
	
	public static Drawable getDrawable(Context context, int code){
		return Asset.getBitmapDrawable(context, IMAGES[code-4098]);
	}
	
	public static Bitmap getBitmap(Context context, int code){
		return Asset.getBitmap(context, IMAGES[code-4098]);
	}
}
