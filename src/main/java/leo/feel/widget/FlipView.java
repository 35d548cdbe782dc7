/*
 * Switches pages on a horizontal fling and keeps a row of dot images in step with the page on
 * show. Each addView first appends one dot to the indicator LinearLayout, so dot i matches page i;
 * the caller places getIndicator() in its own layout. Touches feed a GestureDetector whose fling
 * handler calls showNext or showPrevious, and these set slide animations before switching. When
 * the incoming animation ends, FlipDoneListener selects the displayed page's dot and unselects its
 * neighbours. The two dot drawables are built once in the constructor.
 */
package leo.feel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import leo.feel.R;
import leo.feel.lang.Unit;

public class FlipView extends ViewFlipper {
	/**
	 * 滑动开关切换距离，以DIP为基本单位
	 */
	private final static int SWITCH_DISTANCE = 40;
	
	/**
	 * FLIP动画切换持续时间
	 */
	private static final int SWITCH_DURATION = 200;
	
	/**
	 * 上下文对象
	 */
	private Context context;
	
	/**
	 * 滑动手势处理器
	 */
	private GestureDetector detector;
	
	/**
	 * 切换完成监听器
	 */
	private FlipDoneListener flipDoneListener;
	
	/**
	 * 选中索引标识
	 */
	private Drawable selectDrawable;
	
	/**
	 * 非选中索引标识
	 */
	private Drawable unselectDrawable;
	
	/**
	 * 索引标识视图
	 */
	private LinearLayout indicator;
	
	/**
	 * 构造方法
	 * 
	 * @param context 上下文对象
	 */
	public FlipView(Context context) {
		super(context);
		this.context = context;
		// The detector must exist before the listener below forwards events to it; returning true
		// consumes every event, so the overridden onTouchEvent is not reached while this listener
		// is set.
		this.detector = new GestureDetector(new FlipGestureListener());
		this.flipDoneListener = new FlipDoneListener();
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				detector.onTouchEvent(event);
				return true;
			}
		});
		this.indicator = new LinearLayout(context);
		Bitmap bm = R.getBitmap(context, 4104);
		// Both dot bitmaps are scaled to a square whose side is 10 dip converted by Unit.dip2px; a
		// null bitmap leaves its drawable null, so those dots show no image.
		int width = (int) Unit.dip2px(context, 10);
		if (bm != null) {
			selectDrawable = new BitmapDrawable(Bitmap.createScaledBitmap(bm, width, width, true));
			if (!bm.isRecycled()) {
				bm.recycle();
			}
		}
		bm = R.getBitmap(context, 4105);
		if (bm != null) {
			unselectDrawable = new BitmapDrawable(Bitmap.createScaledBitmap(bm, width, width, true));
			if (!bm.isRecycled()) {
				bm.recycle();
			}
		}
	}
	
	/**
	 * 增加索引图片
	 */
	private void addIndicatorImage() {
		ImageView image = new ImageView(context);
		// Padding is in pixels, not dip: 6 px on each side of every dot.
		image.setPadding(6, 0, 6, 0);
		// 在子视图加入之前调用，第一页的索引标识为选中状态
		image.setImageDrawable(getChildCount() == 0 ? selectDrawable : unselectDrawable);
		indicator.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * The indicator row is never attached to this view.
	 */
	public LinearLayout getIndicator() {
		return indicator;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees the event, and ViewFlipper still handles it.
		detector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
	
	@Override
	public void showPrevious() {
		// 前一页
		TranslateAnimation inAni = new TranslateAnimation(-super.getWidth(), 0, 0, 0);
		// The incoming page slides in from one view width to the left while the outgoing page
		// leaves by one width to the right, over 200 ms. Only the in-animation carries
		// flipDoneListener, so dots update once per switch.
		inAni.setDuration(SWITCH_DURATION);
		inAni.setAnimationListener(flipDoneListener);
		TranslateAnimation outAni = new TranslateAnimation(0, super.getWidth(), 0, 0);
		outAni.setDuration(SWITCH_DURATION);
		// The animations must be set before super.showPrevious, which is the call that runs them.
		setInAnimation(inAni);
		setOutAnimation(outAni);
		super.showPrevious();
	}
	
	@Override
	public void showNext() {
		// 后一页
		TranslateAnimation inAni = new TranslateAnimation(super.getWidth(), 0, 0, 0);
		// Mirror of showPrevious: the incoming page enters from the right and the outgoing page
		// leaves to the left.
		inAni.setDuration(SWITCH_DURATION);
		inAni.setAnimationListener(flipDoneListener);
		TranslateAnimation outAni = new TranslateAnimation(0, -super.getWidth(), 0, 0);
		outAni.setDuration(SWITCH_DURATION);
		setInAnimation(inAni);
		setOutAnimation(outAni);
		super.showNext();
	}
	
	@Override
	public void addView(View child) {
		// The dot is added before the child, while getChildCount still holds the old count. Only
		// these two overloads add a dot.
		addIndicatorImage();
		super.addView(child);
	}
	
	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		addIndicatorImage();
		super.addView(child, params);
	}
	
	/**
	 * FLIP视图切换完成
	 */
	private class FlipDoneListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation ani) {
			// One switch moves one page, with wrap-around at the ends, so only the new dot and its
			// two neighbours change. With 4 pages: arriving at 0 unselects dots 3 and 1; arriving
			// at 3 unselects 0 and 2; arriving at 2 unselects 1 and 3.
			int index = getDisplayedChild();
			int count = getChildCount();
			if(index == 0) {
				((ImageView) indicator.getChildAt(count - 1)).setImageDrawable(unselectDrawable);
				// With a single page there is no dot 1, so it is skipped.
				if(count > 1) ((ImageView) indicator.getChildAt(1)).setImageDrawable(unselectDrawable);
				((ImageView) indicator.getChildAt(0)).setImageDrawable(selectDrawable);
			} else if(index == count - 1) {
				((ImageView) indicator.getChildAt(0)).setImageDrawable(unselectDrawable);
				((ImageView) indicator.getChildAt(count - 2)).setImageDrawable(unselectDrawable);
				((ImageView) indicator.getChildAt(index)).setImageDrawable(selectDrawable);
			} else {
				((ImageView) indicator.getChildAt(index - 1)).setImageDrawable(unselectDrawable);
				((ImageView) indicator.getChildAt(index + 1)).setImageDrawable(unselectDrawable);
				((ImageView) indicator.getChildAt(index)).setImageDrawable(selectDrawable);
			}
		}

		@Override
		public void onAnimationRepeat(Animation ani) {}

		@Override
		public void onAnimationStart(Animation ani) {}
	}

	/**
	 * 滑动手势监听器
	 */
	private class FlipGestureListener implements GestureDetector.OnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Start x minus end x, converted to dip: a leftward swipe gives a positive value. If
			// it comes out at 50, showNext runs; at -50, showPrevious; at 30, nothing happens.
			float distance = Unit.px2dip(context, (int) (e1.getX() - e2.getX()));
			if(distance > SWITCH_DISTANCE) {
				showNext();
			} else if(distance < -SWITCH_DISTANCE) {
				showPrevious();
			}
			// The fling is reported as handled even when it was too short to switch.
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	}
}
