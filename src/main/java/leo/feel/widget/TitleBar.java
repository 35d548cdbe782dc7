/*
 * Builds a title bar row containing an optional app icon, a title stretched with weight 1, and one
 * FeelButton per titleBtns row on the right. Each button is preceded by a vertical LineView. The
 * height is 40 dip and each button is at least 45 dip wide. When text is 8192, nothing is built
 * and the bar stays empty. Clicks report the button's row index to a listener read at click time,
 * so it can be set after construction.
 */
package leo.feel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import leo.feel.R;
import leo.feel.lang.Unit;
import leo.feel.widget.event.OnIndexViewClickListener;

/**
 * TitleBar组件
 */
public class TitleBar extends LinearLayout {
	/**
	 * 上下文引用
	 */
	private Context context;
	
	/**
	 * 应用图标
	 */
	private int icon;
	
	/**
	 * 应用标题
	 */
	private int text;
	
	/**
	 * 管理按钮配置，各按钮对应ID遵循左-右顺序排列
	 */
	private int[][] titleBtns;
	
	/**
	 * 组件高度
	 */
	private int barHeight;
	
	/**
	 * 管理按钮宽度
	 */
	private int buttonWidth;
	
	/**
	 * 按钮按下监听器
	 */
	private OnIndexViewClickListener onIndexViewClickListener;
	
	/**
	 * All fields must be assigned before init, which reads them; the whole layout is built once
	 * here.
	 */
	public TitleBar(Context context, int icon, int text, int[][] titleBtns) {
		super(context);
		this.context = context;
		this.icon = icon;
		this.text = text;
		this.titleBtns = titleBtns;
		this.barHeight = (int)Unit.dip2px(context, 40);
		this.buttonWidth = (int)Unit.dip2px(context, 45);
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
	
	private void init() {
		// 4096 表示无图标，8192 表示无文字
		if(text != 8192) {
			Drawable normalBg = R.getDrawable(context, 4101);
			Drawable pressedBg = R.getDrawable(context, 4102);
			Drawable lineBg = R.getDrawable(context, 4103);
			if(icon != 4096) {
				ImageView image = new ImageView(context);
				image.setImageDrawable(getResources().getDrawable(icon));
				image.setBackgroundDrawable(normalBg);
				image.setDrawingCacheEnabled(true);
				image.setPadding(5,0,0,0);
				// The icon is as wide as its content and as tall as the bar.
				LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
				this.addView(image, p);
			}
			TextView title = new TextView(context);
			title.setText(getResources().getString(text));
			title.setTextColor(Color.BLACK);
			title.setGravity(Gravity.CENTER_VERTICAL);
			title.setBackgroundDrawable(normalBg);
			title.setDrawingCacheEnabled(true);
			title.setPadding(5,0,0,0);
			// Weight 1 gives the title all the leftover width, which pushes the buttons to the
			// right edge.
			LayoutParams p = new LayoutParams(LayoutParams.FILL_PARENT, barHeight, 1);
			this.addView(title, p);
			if(titleBtns != null && titleBtns.length > 0) {
				for (int i = 0; i < titleBtns.length; i++) {
					final int index = i;
					FeelButton btn = new FeelButton(context);
					btn.setNormalBackground(normalBg);
					btn.setPressedBackground(pressedBg);
					// Content narrower than 45 dip still gets a button of at least that width.
					btn.setMinimumWidth(buttonWidth);
					if(titleBtns[i].length > 0 && titleBtns[i][0] != 4096) {
						btn.setIcon(getResources().getDrawable(titleBtns[i][0]));
					}
					if(titleBtns[i].length > 1 && titleBtns[i][1] != 8192) {
						btn.setText(getResources().getString(titleBtns[i][1]));
					}
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(onIndexViewClickListener != null) onIndexViewClickListener.onClick(index, v);
						}
					});
					// The separator is added before each button, so n buttons get n lines, the
					// first one between the title and the first button.
					p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
					LineView line = new LineView(context, LineView.VERTICAL);
					line.setBackgroundDrawable(lineBg);
					this.addView(line, p);
					// The button takes the bar's height, while the separator fills the parent's
					// height.
					p = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
					this.addView(btn, p);
				}
			}
			this.setMinimumHeight(barHeight);
		}
	}
}
