/*
 * Adds a grid of action images with getColumns() columns, inside a vertical scroll view over the
 * content area of a FeelActivity, and passes each image click, with its index, to the subclass.
 * Nothing is added when getActionImages returns null or an empty array.
 */
package leo.feel.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import leo.feel.widget.ActionImageGrid;
import leo.feel.widget.event.OnIndexViewClickListener;

public abstract class ActionImageActivity extends FeelActivity {
	
	public abstract int[][] getActionImages(); //可操作的图片
	
	public abstract int getColumns(); //列数
	
	public abstract void onActionImagesClick(int index,View v);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int[][] actionImages=getActionImages();
		if(actionImages!=null&&actionImages.length>0){
			ActionImageGrid imgGrid=new ActionImageGrid(this,actionImages,getColumns());
			imgGrid.setOnIndexViewClickListener(new OnIndexViewClickListener(){
				public void onClick(int index, View v) {
					onActionImagesClick(index, v);
				}
			});
			ScrollView scrollView=new ScrollView(this){
				// The scroll view handles every event itself but returns false, so touches still
				// reach the grid and its images stay clickable while the view scrolls.
				public boolean onInterceptTouchEvent(MotionEvent ev) {
					super.onInterceptTouchEvent(ev);
					onTouchEvent(ev);
					return false;
				}
			};
			FrameLayout.LayoutParams p=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			scrollView.addView(imgGrid, p);
			FrameLayout.LayoutParams p1=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			getFrameLayout().addView(scrollView, p1);
		}
	}
}
