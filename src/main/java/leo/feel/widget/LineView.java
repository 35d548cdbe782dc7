package leo.feel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 拟物化分隔线视图
 */
public class LineView extends TextView {
	/**
	 * 垂直参数
	 */
	public static final int VERTICAL = 7001;
	
	/**
	 * 水平参数
	 */
	public static final int HORIZONTAL = 7002;
	
	/**
	 * 构造方法
	 * 
	 * @param context 上下文对象
	 */
	public LineView(Context context) {
		super(context);
		// Without an orientation the line is vertical.
		init(VERTICAL);
	}
	
	/**
	 * 构造方法
	 * 
	 * @param context 上下文对象
	 * @param attrs 属性集合
	 */
	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(VERTICAL);
	}

	/**
	 * 构造方法
	 * 
	 * @param context 上下文对象
	 * @param attrs 属性集合
	 * @param defStyle 默认样式
	 */
	public LineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(VERTICAL);
	}

	/**
	 * 构造方法
	 * 
	 * @param context 上下文对象
	 * @param orientation 垂直（VERTICAL）或水平（HORIZONTAL）
	 */
	public LineView(Context context, int orientation) {
		super(context);
		init(orientation);
	}
	
	/**
	 * 初始化处理
	 * 
	 * @param orientation 垂直（VERTICAL）或水平（HORIZONTAL）
	 */
	private void init(int orientation) {
		// Any value other than HORIZONTAL gives a vertical line; setWidth and setHeight take
		// pixels, so the line is always 1 px thick.
		if(orientation == HORIZONTAL) {
			this.setHeight(1);
		} else {
			this.setWidth(1);
		}
	}
}
