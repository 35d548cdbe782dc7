/*
 * Lays out ActionImage tiles in rows of a fixed column count. Each tile is wrapped in a padded
 * layout and given equal weight, so the columns share the width. Each table entry supplies an icon
 * drawable id, then a string id, and a slot is skipped when missing or equal to 4096 or 8192.
 * Clicks report the entry index through OnIndexViewClickListener. The last row is filled with
 * empty weighted views so its tiles keep the width of tiles in full rows.
 */
package leo.feel.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import leo.feel.widget.event.OnIndexViewClickListener;

public class ActionImageGrid extends LinearLayout {

	private Context context;

	private int columns;

	private int[][] actionImgs;

	private OnIndexViewClickListener onIndexViewClickListener;

	public ActionImageGrid(Context context, int[][] actionImgs, int columns) {
		super(context);
		this.context = context;
		this.actionImgs = actionImgs;
		this.columns = columns;
		init();
	}

	public void setOnIndexViewClickListener(
			OnIndexViewClickListener onIndexViewClickListener) {
		this.onIndexViewClickListener = onIndexViewClickListener;
	}

	private void init() {
		if (actionImgs == null || actionImgs.length <= 0) {
			return;
		}

		setOrientation(LinearLayout.VERTICAL);
		LinearLayout rowLayout = null;
		for (int i = 0; i < actionImgs.length; i++) {
			// A new row starts at every multiple of columns; with columns 3, rows begin at indices
			// 0, 3 and 6.
			if (i % columns == 0) {
				rowLayout = new LinearLayout(context);
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				addView(rowLayout, p);
			}

			// Captured as a final copy so each tile's listener reports its own position in the
			// table.
			final int index = i;
			ActionImage img = new ActionImage(context);

			LinearLayout imgLayout = new LinearLayout(context);
			imgLayout.setPadding(10, 3, 10, 3);

			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			imgLayout.addView(img, p);

			// img
			if (actionImgs[i].length > 0 && actionImgs[i][0] != 4096) {
				img.setIcon(getResources().getDrawable(actionImgs[i][0]));
			}

			// text
			if (actionImgs[i].length > 1
					&& actionImgs[i][1] != 8192) {
				img.setText(getResources().getString(actionImgs[i][1]));
			}

			img.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (onIndexViewClickListener != null)
						onIndexViewClickListener.onClick(index, v);
				}

			});

			LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT, 1);
			rowLayout.addView(imgLayout, p1);
		}

		// Counts the tiles in the last row. For 7 tiles and 3 columns it is 1, so 3 - 1 = 2 blank
		// cells are added. When the count divides evenly, nothing is added.
		int n = actionImgs.length % columns;
		if (n != 0) {
			n = columns - n;
			for (int i = 0; i < n; i++) {
				// blank view for grid
				LinearLayout blkLayout = new LinearLayout(context);
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT, 1);
				// rowLayout is the last row built by the loop, and it is set here because the
				// early return guarantees at least one tile.
				rowLayout.addView(blkLayout, p);
			}
		}

	}

}
