/*
 * Builds a horizontal bar of equally weighted ControlButtons, each an optional icon beside a text
 * label, kept in a map by id for later lookup. Plain buttons forward clicks to the single listener
 * set with setOnButtonClickListener. A more button instead opens a PopupWindow listing its own sub
 * buttons, and the popup is built on the first sub button added. Picking a popup row forwards that
 * sub button to the same listener and closes the popup, so one listener handles every id. The
 * constructor reads display metrics, which are later used to keep the popup on screen.
 */
package leo.feel.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import leo.feel.lang.Unit;

public class ControlBar extends LinearLayout {

	/**
	 * Compared against icon arguments, and the overloads without an icon pass it so that no
	 * ImageView is created.
	 */
	private static final int NO_ICON = -19860907;
	private static final int BUTTON_BG_COLOR_NORMAL = Color.rgb(224, 224, 224);
	private static final int BUTTON_BG_COLOR_DOWN = Color.rgb(114, 114, 114);
	private static final int ITEM_BG_COLOR_NORMAL = Color.rgb(161, 161, 161);
	private static final int ITEM_BG_COLOR_DOWN = Color.rgb(131, 144, 150);

	/**
	 * Pixel sizes computed once per bar from dip values through Unit.dip2px in the constructor.
	 */
	private final int CONTROL_BAR_DEFAULT_HEIGHT;
	private final int CONTROL_BUTTON_ITEM_HEIGHT;
	private final int POPUP_WINDOW_WIDTH;
	private final int POPUP_WINDOW_LEFT_MARGIN;
	private final int POPUP_WINDOW_ITEM_LEFT_MARGIN;

	private Context context;

	private DisplayMetrics metrics;

	private Map<Integer, ControlButton> buttons = new HashMap<Integer, ControlButton>();

	private OnClickListener onButtonClickListener;

	/**
	 * Shared by every plain button and by the popup rows, so the outer listener can be set or
	 * replaced at any time after buttons are added.
	 */
	private OnClickListener onControlBarClickListener = new OnClickListener() {

		public void onClick(View v) {
			if (onButtonClickListener != null)
				onButtonClickListener.onClick(v);
		}

	};

	/**
	 * Darkens the touched button while pressed and restores the bar color on release; returning
	 * false lets the click listener still fire.
	 */
	private OnTouchListener onControlBarTouchListener = new OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				v.setBackgroundColor(BUTTON_BG_COLOR_DOWN);
				break;
			case MotionEvent.ACTION_UP:
				v.setBackgroundColor(BUTTON_BG_COLOR_NORMAL);
				break;
			}
			return false;
		}

	};

	public ControlBar(Context context) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundColor(BUTTON_BG_COLOR_NORMAL);
		// The cast requires an Activity context; any other Context throws ClassCastException.
		metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		CONTROL_BAR_DEFAULT_HEIGHT = (int) Unit.dip2px(context, 50);
		CONTROL_BUTTON_ITEM_HEIGHT = (int) Unit.dip2px(context, 46);
		POPUP_WINDOW_WIDTH = (int) Unit.dip2px(context, 170);
		POPUP_WINDOW_LEFT_MARGIN = (int) Unit.dip2px(context, 2);
		POPUP_WINDOW_ITEM_LEFT_MARGIN = (int) Unit.dip2px(context, 5);
	}

	public ControlButton addButton(int id, int text) {
		return addButton(id, NO_ICON, text);
	}

	public ControlButton addButton(int id, int icon, int text) {
		ControlButton btn = new ControlButton(context, Gravity.CENTER);
		btn.setId(id);

		if (icon != NO_ICON)
			btn.setIcon(icon);

		btn.setText(text);

		btn.setOnTouchListener(onControlBarTouchListener);
		btn.setOnClickListener(onControlBarClickListener);

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				CONTROL_BAR_DEFAULT_HEIGHT, 1);
		addView(btn, p);
		// A repeated id replaces the map entry, so getButton returns the newest button while the
		// older one stays in the bar.
		buttons.put(id, btn);
		return btn;
	}

	public ControlButton addMoreButton(int id, int text) {
		return addMoreButton(id, NO_ICON, text);
	}

	public ControlButton addMoreButton(int id, int icon, int text) {
		final ControlButton btn = new ControlButton(context, Gravity.CENTER);
		// Must be set before any sub button is added, because ControlButton.addButton rejects
		// buttons without this flag.
		btn.isMoreButton = true;
		btn.setId(id);

		if (icon != NO_ICON)
			btn.setIcon(icon);

		btn.setText(text);

		btn.setOnTouchListener(onControlBarTouchListener);
		// Takes the place of the shared click listener, so the bar's listener is not told about
		// taps on the more button itself.
		btn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				btn.showPopupWindow();
			}

		});

		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				CONTROL_BAR_DEFAULT_HEIGHT, 1);
		addView(btn, p);
		buttons.put(id, btn);

		return btn;
	}

	public ControlButton getButton(int id) {
		return buttons.get(id);
	}

	public void setOnButtonClickListener(OnClickListener onButtonClickListener) {
		this.onButtonClickListener = onButtonClickListener;
	}

	public class ControlButton extends LinearLayout {

		private Context context;

		private int gravity;

		private LinearLayout left;
		private LinearLayout right;

		private ImageView imageView;
		private TextView textView;

		private boolean isMoreButton;

		private PopupWindow popWindow;
		private ListView listView;
		private ControlButtonAdapter adapter;

		private Map<Integer, ControlButton> subButtons;

		private StateListDrawable listViewBg;

		private ControlButton(Context context, int gravity) {
			super(context);
			this.context = context;
			this.gravity = gravity;
			init();
		}

		private void init() {
			setOrientation(LinearLayout.HORIZONTAL);
			setGravity(gravity);
			setDrawingCacheEnabled(true);

			left = new LinearLayout(context);
			left.setGravity(gravity);
			addView(left);

			right = new LinearLayout(context);
			right.setGravity(gravity);
			addView(right);
		}

		public ControlButton addButton(int id, int text) {
			return addButton(id, NO_ICON, text);
		}

		public ControlButton addButton(int id, int icon, int text) {
			// Only buttons built by addMoreButton may hold sub buttons.
			if (!isMoreButton) {
				throw new RuntimeException("Current button is not a more button");
			}

			// The first sub button creates the popup, its list and adapter, and the subButtons
			// map; later calls only append rows.
			if (popWindow == null) {
				ColorDrawable normal = new ColorDrawable(
						ControlBar.ITEM_BG_COLOR_NORMAL);

				// Every listed state maps to the same color, so rows keep one background whatever
				// state the list is in.
				listViewBg = new StateListDrawable();
				listViewBg.addState(View.ENABLED_STATE_SET, normal);
				listViewBg.addState(View.FOCUSED_STATE_SET, normal);
				listViewBg.addState(View.EMPTY_STATE_SET, normal);
				listViewBg.addState(View.WINDOW_FOCUSED_STATE_SET, normal);

				adapter = new ControlButtonAdapter();
				listView = new ListView(context);
				listView.setAdapter(adapter);
				listView.setBackgroundDrawable(listViewBg);
				listView.setCacheColorHint(Color.TRANSPARENT);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View v,
							int position, long rowId) {
						// v is the wrapper row built below, and its first child is the sub
						// ControlButton, so the listener receives the sub button and its id.
						onControlBarClickListener
								.onClick(((LinearLayout) v).getChildAt(0));
						popWindow.dismiss();
					}

				});

				popWindow = new PopupWindow(context);
				popWindow.setContentView(listView);
				popWindow.setWidth(POPUP_WINDOW_WIDTH);
				popWindow
						.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
				popWindow.setFocusable(true);

				subButtons = new HashMap<Integer, ControlButton>();
			}

			ControlButton btn = new ControlButton(context,
					Gravity.LEFT | Gravity.CENTER_VERTICAL);
			btn.setId(id);

			if (icon != NO_ICON)
				btn.setIcon(icon);

			btn.setText(text);
			subButtons.put(id, btn);

			// Wrapped in a plain row so the fixed item height applies and the item click handler
			// can unwrap it with getChildAt(0).
			LinearLayout layout = new LinearLayout(context);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					CONTROL_BUTTON_ITEM_HEIGHT);
			layout.addView(btn, p);
			adapter.addItem(layout);
			// Notifies the list so a popup that already exists shows the new row.
			adapter.notifyDataSetChanged();

			return btn;
		}

		/**
		 * Valid only after a sub button has been added; before that subButtons is null.
		 */
		public ControlButton getButton(int id) {
			return subButtons.get(id);
		}

		public void showPopupWindow() {
			// Does nothing until at least one sub button exists.
			if (popWindow != null) {
				int[] location = new int[2];
				this.getLocationOnScreen(location);

				// Normally the popup's left edge sits just right of the button's left edge. When
				// it would run past the screen, it shifts so its right edge lines up near the
				// button's right edge. Example: on a 480 px screen, a button at x 380 that is 100
				// px wide with a 255 px popup gives 380 + 255 > 480, so x = 380 - 155 - margin =
				// 225 - margin.
				int x = location[0] + POPUP_WINDOW_LEFT_MARGIN;
				if (location[0] + POPUP_WINDOW_WIDTH > metrics.widthPixels) {
					x = location[0]
							- (POPUP_WINDOW_WIDTH - this.getWidth())
							- POPUP_WINDOW_LEFT_MARGIN;
				}

				// Places the popup above the button. The height counts one item per sub button,
				// the dividers between them and a 3 dip gap: 3 items of 69 px with 1 px dividers
				// give y = top - 207 - 2 - gap.
				int y = location[1]
						- (CONTROL_BUTTON_ITEM_HEIGHT * subButtons.size())
						- (listView.getDividerHeight() * (subButtons.size() - 1))
						- (int) Unit.dip2px(context, 3);

				popWindow.showAtLocation(this, Gravity.LEFT | Gravity.TOP, x, y);
			}
		}

		public void setIcon(int icon) {
			// Created once and reused, so later calls only swap the image resource.
			if (imageView == null) {
				imageView = new ImageView(context);
				// Only popup rows, built with Gravity.LEFT, pass this test and get a left margin;
				// bar buttons built with Gravity.CENTER add the view without one.
				if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
					LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					p.leftMargin = POPUP_WINDOW_ITEM_LEFT_MARGIN;
					left.addView(imageView, p);
				} else {
					left.addView(imageView);
				}

			}
			imageView.setImageResource(icon);
		}

		public void setText(int text) {
			if (textView == null) {
				textView = new TextView(context);
				textView.setTextColor(Color.BLACK);
				if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
					LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					p.leftMargin = POPUP_WINDOW_ITEM_LEFT_MARGIN;
					right.addView(textView, p);
				} else {
					right.addView(textView);
				}
			}
			textView.setText(text);
		}

	}

	private class ControlButtonAdapter extends BaseAdapter {

		private ArrayList<LinearLayout> array;

		public ControlButtonAdapter() {
			array = new ArrayList<LinearLayout>();
		}

		public int getCount() {
			return array.size();
		}

		public void addItem(LinearLayout layout) {
			array.add(layout);
		}

		public Object getItem(int position) {
			return array.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Returns the stored row views directly and ignores convertView, so each row keeps its own
		 * ControlButton.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			return array.get(position);
		}

	}

}
