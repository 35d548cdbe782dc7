/*
 * Builds a horizontal bar with one equal-weight FeelButton per row of taskBtns. In each row, entry
 * 0 is an icon resource id and entry 1 is a string resource id. A vertical LineView separates
 * neighbouring buttons. A click passes the button's row index to the OnIndexViewClickListener,
 * which is read at click time, so it can be set after construction.
 */
package leo.feel.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import leo.feel.R;
import leo.feel.lang.Unit;
import leo.feel.widget.event.OnIndexViewClickListener;

/**
 * 底部任务栏组件
 */
public class TaskBar extends LinearLayout {
	/**
	 * 上下文引用
	 */
	private Context context;
	
	/**
	 * 任务按钮配置
	 */
	private int[][] taskBtns;
	
	/**
	 * 任务栏高度
	 */
	private int barHeight = 60;
	
	/**
	 * 按钮监听器
	 */
	private OnIndexViewClickListener onIndexViewClickListener;
	
	/**
	 * Constructor
	 * 
	 * @param context 上下文对象
	 * @param taskBtns 任务按钮配置
	 */
	public TaskBar(Context context, int[][] taskBtns) {
		super(context);
		this.context = context;
		this.taskBtns = taskBtns;
		// Replaces the 60 px field default with 60 dip converted to pixels.
		this.barHeight = (int)Unit.dip2px(context, 60);
		init();
	}
	
	/**
	 * 设置按下监听器
	 * 
	 * @param onIndexViewClickListener OnIndexViewClickListener对象
	 */
	public void setOnIndexViewClickListener(OnIndexViewClickListener onIndexViewClickListener) {
		this.onIndexViewClickListener = onIndexViewClickListener;
	}
	
	/**
	 * 初始化任务栏
	 */
	private void init() {
		// A null or empty config adds nothing and leaves the minimum height unset.
		if(taskBtns != null && taskBtns.length > 0) {
			// The same three drawables are shared by every button and separator.
			Drawable normalBg = R.getDrawable(context, 4098);
			Drawable pressedBg = R.getDrawable(context, 4099);
			Drawable lineBg = R.getDrawable(context, 4100);
			LayoutParams p = null;
			for (int i = 0; i < taskBtns.length; i++) {
				// A final copy of i is captured so each click handler reports its own row index.
				final int index = i;
				FeelButton btn = new FeelButton(context);
				btn.setNormalBackground(normalBg);
				btn.setPressedBackground(pressedBg);
				// 4096 表示无图标，8192 表示无文字
				if(taskBtns[i].length > 0 && taskBtns[i][0] != 4096) {
					btn.setIcon(getResources().getDrawable(taskBtns[i][0]));
				}
				if(taskBtns[i].length > 1 && taskBtns[i][1] != 8192) {
					btn.setText(getResources().getString(taskBtns[i][1]));
				}
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(onIndexViewClickListener != null) onIndexViewClickListener.onClick(index, v);
					}
				});
				// Width FILL_PARENT with weight 1 splits the bar evenly: three buttons each get a
				// third.
				p = new LayoutParams(LayoutParams.FILL_PARENT, barHeight, 1);
				this.addView(btn, p);
				// Separators go only between buttons, so three buttons get two lines.
				if(i < taskBtns.length - 1) {
					p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
					LineView line = new LineView(context, LineView.VERTICAL);
					line.setBackgroundDrawable(lineBg);
					this.addView(line, p);
				}
			}
			this.setMinimumHeight(barHeight);
		}
	}
}
