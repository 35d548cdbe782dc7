/*
 * Opens a file from the application's assets and decodes it into a Bitmap, optionally wrapped as a
 * Drawable; failures are logged and give null.
 */
package leo.feel.lang;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class Asset {
	private static Logger logger=Logger.getInstance();
	
	public static Drawable getBitmapDrawable(Context context, String fileName) {
		Bitmap bitmap=getBitmap(context,  fileName);
		return bitmap==null?null:new BitmapDrawable(bitmap);
	}
	
	public static Bitmap getBitmap(Context context, String fileName) {
		AssetManager mgr=context.getAssets();
		InputStream in = null;
		try {
			in = mgr.open(fileName);
			Bitmap bitmap=BitmapFactory.decodeStream(in);
			return bitmap;
		} catch (IOException e) {
			// A missing or unreadable asset is logged and falls through to return null; the
			// finally block still closes any stream that was opened.
			logger.e(e);
		}finally{
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
					logger.e(e);
				}
			}
		}
		return null;
	}
}
