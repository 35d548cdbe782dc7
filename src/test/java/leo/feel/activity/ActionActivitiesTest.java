/*
 * Drives ActionButtonActivity and ActionImageActivity under Robolectric. It uses two subclasses
 * that return the shared static items array and store the clicked index in the static clicked
 * field. Each test sets items before building its activity, because the subclasses read it while
 * the activity is set up.
 */
package leo.feel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.jalnerix.vxn6t7.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import leo.feel.widget.ActionButtonList;
import leo.feel.widget.ActionImage;
import leo.feel.widget.ActionImageGrid;

@RunWith(RobolectricTestRunner.class)
public class ActionActivitiesTest {
    /**
     * Static because Robolectric creates the activity instances itself, so data can reach them
     * only through shared state. Every test overwrites both fields.
     */
    static int[][] items;
    static int clicked = -1;

    public static class Buttons extends ActionButtonActivity {
        @Override
        public int[][] getActionButtons() {
            return items;
        }

        @Override
        public void onActionButtonsClick(int index, View v) {
            clicked = index;
        }
    }

    public static class Images extends ActionImageActivity {
        @Override
        public int[][] getActionImages() {
            return items;
        }

        @Override
        public int getColumns() {
            return 3;
        }

        @Override
        public void onActionImagesClick(int index, View v) {
            clicked = index;
        }
    }

    /**
     * Descends one child index per path entry, casting each level to ViewGroup. A non-leaf that is
     * not a ViewGroup throws ClassCastException.
     */
    private static View child(View view, int... path) {
        for (int index : path) {
            view = ((ViewGroup) view).getChildAt(index);
        }
        return view;
    }

    @Test
    public void buttonsAreCentredAtThreeFifthsOfWidthAndReportIndex() {
        items = new int[][] {{R.drawable.save, R.drawable.repaint, R.string.btn_save}, {4096, 4096, 8192}};
        FrameLayout frame = Robolectric.buildActivity(Buttons.class).setup().get().getFrameLayout();
        ActionButtonList list = (ActionButtonList) frame.getChildAt(0);
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) list.getLayoutParams();
        // 192 px, which is three fifths of the 320 px screen width this test expects from
        // Robolectric's default device.
        assertEquals(320 * 3 / 5, p.width);
        assertEquals(Gravity.CENTER, p.gravity);
        assertEquals(2, list.getChildCount());
        // ActionButton: a padded layout holding the button, then the icon.
        child(list, 1, 0, 0).performClick();
        // The index reported is the row's position in items, so clicking the second button gives
        // 1.
        assertEquals(1, clicked);
    }

    @Test
    public void nullOrEmptyItemsAddNothing() {
        items = null;
        // A null array and an empty array both leave the frame with no children at all.
        assertEquals(0, Robolectric.buildActivity(Buttons.class).setup().get().getFrameLayout().getChildCount());
        items = new int[0][];
        assertEquals(0, Robolectric.buildActivity(Images.class).setup().get().getFrameLayout().getChildCount());
    }

    @Test
    public void imagesFillGridRowsWithBlanksAndReportIndex() {
        // Five items in three columns need two rows: three images, then two images and one blank
        // cell.
        items = new int[5][];
        for (int i = 0; i < 5; i++) {
            items[i] = new int[] {R.drawable.paint, R.string.btn_paint};
        }
        FrameLayout frame = Robolectric.buildActivity(Images.class).setup().get().getFrameLayout();
        ScrollView scroll = (ScrollView) frame.getChildAt(0);
        ActionImageGrid grid = (ActionImageGrid) scroll.getChildAt(0);
        assertEquals(2, grid.getChildCount());
        LinearLayout last = (LinearLayout) grid.getChildAt(1);
        assertEquals(3, last.getChildCount());
        // Every cell wraps its ActionImage in a container, which is why the path goes one level
        // deeper.
        assertTrue(child(last, 1, 0) instanceof ActionImage);
        // The padding cell is a container with no image in it.
        assertEquals(0, ((ViewGroup) last.getChildAt(2)).getChildCount());
        child(last, 1, 0).performClick();
        // The second cell of the second row is index 3 + 1 = 4, so indices run across rows
        // continuously.
        assertEquals(4, clicked);
    }
}
