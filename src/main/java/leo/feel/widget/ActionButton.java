/*
 * Stacks a full-width Button and an ImageView in one FrameLayout, so the icon is drawn over the
 * left part of the button. A touch listener on the inner Button swaps the image between icon and
 * pressedIcon on press and release. Clicks go to whatever listener setOnClickListener hands to
 * that Button. setIcon must be called for an image to come back after a press, while pressedIcon
 * is optional.
 */
package leo.feel.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ActionButton extends FrameLayout {

	private Context context;

	private Button button;

	private ImageView imageView;

	private Drawable icon;

	private Drawable pressedIcon;

	public ActionButton(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		button = new Button(context);
		button.setOnTouchListener(new ActionButtonTouchListener());

		LinearLayout btnLayout = new LinearLayout(context);
		btnLayout.setPadding(12, 8, 0, 5);
		LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		btnLayout.addView(button, bp);

		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		p.gravity = Gravity.CENTER_VERTICAL;
		addView(btnLayout, p);

		imageView = new ImageView(context);
		FrameLayout.LayoutParams p1 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		p1.gravity = Gravity.CENTER_VERTICAL;
		// Added after the button wrapper, so the FrameLayout draws the image on top of the button
		// at its left edge.
		addView(imageView, p1);
	}

	/**
	 * Routes clicks to the inner Button rather than to this container, because the Button is the
	 * view that receives the touches.
	 */
	public void setOnClickListener(View.OnClickListener l) {
		button.setOnClickListener(l);
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
		imageView.setImageDrawable(icon);
	}

	public void setPressedIcon(Drawable pressedIcon) {
		this.pressedIcon = pressedIcon;
	}

	public void setText(CharSequence text) {
		button.setText(text);
	}

	private class ActionButtonTouchListener implements OnTouchListener {

		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				// With no pressed icon set, the current image stays shown during the press.
				if (pressedIcon != null)
					imageView.setImageDrawable(pressedIcon);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Restores icon even when it is null, which clears the image.
				imageView.setImageDrawable(icon);
				break;
			}
			// Returning false leaves the event unconsumed, so the Button still handles it and
			// fires its click listener.
			return false;
		}

	}

}
