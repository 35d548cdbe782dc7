/*
 * Adds a centered list of action buttons over the content area of a FeelActivity when the subclass
 * supplies any, and passes each button click, with its index, to the subclass.
 */
package leo.feel.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import leo.feel.widget.ActionButtonList;
import leo.feel.widget.event.OnIndexViewClickListener;

public abstract class ActionButtonActivity extends FeelActivity {
	
	public abstract int[][] getActionButtons(); //可操作的按钮
	
	public abstract void onActionButtonsClick(int index,View v);
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int[][] actionBtns=getActionButtons();
		if(actionBtns!=null&&actionBtns.length>0){
			ActionButtonList btnList=new ActionButtonList(this,actionBtns);
			btnList.setOnIndexViewClickListener(new OnIndexViewClickListener(){
				public void onClick(int index, View v) {
					onActionButtonsClick(index, v);
				}
			});
			// Width is three fifths of the screen width that the superclass onCreate reads into
			// mMetrics, so a 480-pixel-wide display gives 288 pixels.
			FrameLayout.LayoutParams p=new FrameLayout.LayoutParams(mMetrics.widthPixels*3/5, FrameLayout.LayoutParams.WRAP_CONTENT);
			p.gravity=Gravity.CENTER;
			getFrameLayout().addView(btnList, p);
		}
	}
}
