/*
 * Builds a vertically stacked tile with an icon area above a text area. Its background turns
 * orange while touched and goes back to transparent on release or cancel. The ImageView and
 * TextView are created on the first setIcon or setText and reused afterwards, so an area stays
 * empty until something is set.
 */
package leo.feel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionImage extends LinearLayout {

	/**
	 * Alpha 0, so the idle background is fully transparent.
	 */
	private static final int normalColor = Color.argb(0, 0, 0, 0);
	private static final int pressedColor = Color.rgb(239, 162, 0);

	private Context context;

	private LinearLayout top;
	private LinearLayout bottom;

	private ImageView imageView;
	private TextView textView;

	public ActionImage(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ActionImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		setPadding(7, 3, 7, 3);

		setBackgroundColor(normalColor);
		setOnTouchListener(new ActionImageTouchListener());

		top = new LinearLayout(context);
		top.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		addView(top, p);

		bottom = new LinearLayout(context);
		bottom.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		addView(bottom, p1);
	}

	public void setIcon(Drawable icon) {
		// A null icon is ignored, so any earlier icon stays in place rather than being cleared.
		if (icon != null) {
			if (imageView == null) {
				imageView = new ImageView(context);
				top.addView(imageView);
			}
			imageView.setImageDrawable(icon);
		}
	}

	public void setText(CharSequence text) {
		// Null text is ignored the same way, and the black TextView is built only once.
		if (text != null) {
			if (textView == null) {
				textView = new TextView(context);
				textView.setTextColor(Color.BLACK);
				bottom.addView(textView);
			}
			textView.setText(text);
		}
	}

	private class ActionImageTouchListener implements OnTouchListener {

		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				setBackgroundColor(pressedColor);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				setBackgroundColor(normalColor);
				break;
			}
			// Returning false lets the view's own click handling still run after the color change.
			return false;
		}

	}

}
