/*
 * Builds a vertical column of ActionButton rows from a table of resource ids, one row per entry,
 * and reports clicks with that row's index through OnIndexViewClickListener. Each row's slots are
 * read in order as icon drawable, pressed icon drawable and string text. A shorter row, or a slot
 * holding 4096 or 8192, leaves that part unset.
 */
package leo.feel.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import leo.feel.widget.event.OnIndexViewClickListener;

public class ActionButtonList extends LinearLayout {

	private Context context;

	private int[][] actionBtns;

	private OnIndexViewClickListener onIndexViewClickListener;

	public ActionButtonList(Context context, int[][] actionBtns) {
		super(context);
		this.context = context;
		this.actionBtns = actionBtns;
		init();
	}

	public void setOnIndexViewClickListener(
			OnIndexViewClickListener onIndexViewClickListener) {
		this.onIndexViewClickListener = onIndexViewClickListener;
	}

	private void init() {
		// A null or empty table leaves the layout empty, without even setting vertical
		// orientation.
		if (actionBtns == null || actionBtns.length <= 0) {
			return;
		}

		setOrientation(LinearLayout.VERTICAL);

		for (int i = 0; i < actionBtns.length; i++) {
			// Copied into a final local so each click listener keeps its own row index; the third
			// row reports 2.
			final int index = i;
			ActionButton btn = new ActionButton(context);

			// icon
			if (actionBtns[i].length > 0 && actionBtns[i][0] != 4096) {
				btn.setIcon(getResources().getDrawable(actionBtns[i][0]));
			}

			// pressedIcon
			if (actionBtns[i].length > 1 && actionBtns[i][1] != 4096) {
				btn.setPressedIcon(getResources().getDrawable(actionBtns[i][1]));
			}

			// text
			if (actionBtns[i].length > 2
					&& actionBtns[i][2] != 8192) {
				btn.setText(getResources().getString(actionBtns[i][2]));
			}

			btn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Read at click time, so the listener may be set after construction or
					// replaced later.
					if (onIndexViewClickListener != null)
						onIndexViewClickListener.onClick(index, v);
				}

			});

			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			addView(btn, p);
		}
	}

}
