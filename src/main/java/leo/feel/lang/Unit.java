/*
 * Converts between density-independent pixels and pixels using the display density; at density
 * 2.0, 10 dip gives 20 px, unrounded.
 */
package leo.feel.lang;

import android.content.Context;

public class Unit {
	public static float dip2px(Context context, float dipValue) { 
	   float scale = context.getResources().getDisplayMetrics().density; 
	   return dipValue*scale;
	}
	
	public static float px2dip(Context context, float pxValue) { 
	   float scale = context.getResources().getDisplayMetrics().density; 
	   return pxValue/scale; 
	}  
}
