/*
 * Base activity that builds a fixed vertical frame for its screens: an empty top strip, a title
 * bar, a content area taking the remaining height, a task bar and an empty bottom strip. onCreate
 * sets window flags, reads the display metrics and then builds this frame from the overridable
 * hooks at the end of the class. The setContentView overloads add views into the content area
 * instead of replacing the window content, so subclasses must call them only after super.onCreate.
 */
package leo.feel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import leo.feel.R;
import leo.feel.widget.TaskBar;
import leo.feel.widget.TitleBar;
import leo.feel.widget.event.OnIndexViewClickListener;

public class FeelActivity extends Activity {
	private FrameLayout frameLayout;//中部
	private LinearLayout topLayout;//顶部
	private LinearLayout bottomLayout;//底部
	private View contentView;
	/**
	 * Filled in onCreate before the layout is built; subclasses read widthPixels from it for
	 * sizing.
	 */
	protected DisplayMetrics mMetrics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Title removal and fullscreen flags are set before super.onCreate and before any content
		// is set, because Android requires window features to be requested first.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(isFullScreen()){
			super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		super.onCreate(savedInstanceState);
		mMetrics = new DisplayMetrics(); 
		super.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
		initMainLayout();
	}
	
	/**
	 * Builds the rows top to bottom and calls the title, task bar and background hooks here,
	 * inside onCreate, so subclass overrides cannot rely on state the subclass sets later in its
	 * own onCreate.
	 */
	private void initMainLayout(){
		LinearLayout mainLayout=new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		// Uses the Activity implementation, since this class's own setContentView overloads add
		// into frameLayout, which does not exist yet.
		super.setContentView(mainLayout, p);
		
		topLayout=new LinearLayout(this);
		LinearLayout.LayoutParams p1=new LinearLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		mainLayout.addView(topLayout, p1);
		
		//标题栏
		TitleBar titleBarLayout=new TitleBar(this,getTitleIcon(),getTitleText(),getTitleButtons());
		titleBarLayout.setOnIndexViewClickListener(new OnIndexViewClickListener(){
			public void onClick(int index, View v) {
				onTitleButtonsClick(index, v);
			}
		});
		
		if(titleBarLayout!=null){
			LinearLayout.LayoutParams p2=new LinearLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			mainLayout.addView(titleBarLayout, p2);
		}
		
		frameLayout=new FrameLayout(this);
		frameLayout.setBackgroundColor(getBackgroundColor());
		// Weight 1 makes the content area take whatever height the other four rows leave.
		LinearLayout.LayoutParams p2=new LinearLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,1);
		mainLayout.addView(frameLayout, p2);
		int backgroundDrawable=getBackgroundDrawable();
		// Only a hook value other than 4096 is loaded as a drawable resource, which then replaces
		// the background color set above.
		if(backgroundDrawable!=4096){
			frameLayout.setBackgroundDrawable(getResources().getDrawable(backgroundDrawable));
		}
		
		//任务栏
		TaskBar taskBarLayout=new TaskBar(this,getTaskButtons());
		taskBarLayout.setOnIndexViewClickListener(new OnIndexViewClickListener(){
			public void onClick(int index, View v) {
				onTaskButtonsClick(index, v);
			}
		});
		
		if(taskBarLayout!=null){
			LinearLayout.LayoutParams p3=new LinearLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			mainLayout.addView(taskBarLayout, p3);
		}
		
		bottomLayout=new LinearLayout(this);
		LinearLayout.LayoutParams p3=new LinearLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		mainLayout.addView(bottomLayout, p3);
	}
	
	/**
	 * Each call adds another child to the content area instead of replacing the earlier one;
	 * contentView tracks only the most recent.
	 */
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		contentView=view;
		frameLayout.addView(view, params);
	}

	public void setContentView(View view) {
		contentView=view;
		frameLayout.addView(view);
	}

	public void setContentView(int layoutResID) {
		// Inflating with a null parent means the layout root's own layout_ attributes are not
		// applied; the frame's default parameters are used instead.
		View view=LayoutInflater.from(this).inflate(layoutResID, null);
		contentView=view;
		frameLayout.addView(view);
	}
	
	public FrameLayout getFrameLayout() {
		return frameLayout;
	}

	public LinearLayout getTopLayout() {
		return topLayout;
	}

	public LinearLayout getBottomLayout() {
		return bottomLayout;
	}

	public View getContentView() {
		return contentView;
	}
	
	public void showToast(CharSequence text){
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
	public boolean isFullScreen(){return false;} //是否全屏

	public int getBackgroundColor(){return R.color.ACTIVITY_BG_COLOR;} //背景色

	public int getBackgroundDrawable(){return 4096;} //背景图片 4096 代表没有

	public int[][] getTaskButtons(){return null;} //可操作的按钮

	public void onTaskButtonsClick(int index,View v){} //按钮的点击事件

	public int getTitleText(){return 8192;} //标题名称

	public int getTitleIcon(){return 4096;} //标题图标

	public int[][] getTitleButtons(){return null;} //可操作的按钮

	public void onTitleButtonsClick(int index,View v){} //按钮的点击事件
}
