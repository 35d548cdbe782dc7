/*
 * Builds FeelActivity subclasses under Robolectric with native graphics, so the bar backgrounds
 * are real bitmaps whose pixels can be read. Caller supplies a title, one title button and two
 * task buttons, and records which bar reported which index. Painted sets both a background colour
 * and a background drawable. The tests check the five-row vertical layout, where setContentView
 * puts views, and which background wins.
 */
package leo.feel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.jalnerix.vxn6t7.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import leo.feel.widget.FeelButton;
import leo.feel.widget.TaskBar;
import leo.feel.widget.TitleBar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeelActivityTest {
    public static class Caller extends FeelActivity {
        /**
         * Holds "title N" or "task N" from the latest click and stays null until something is
         * clicked.
         */
        String clicked;

        @Override
        public int getTitleText() {
            return R.string.app_name;
        }

        @Override
        public int[][] getTitleButtons() {
            return new int[][] {{R.drawable.save, R.string.btn_save}};
        }

        @Override
        public int[][] getTaskButtons() {
            // The second task button's image value is not an R entry, yet the bar still builds a
            // FeelButton for it.
            return new int[][] {{R.drawable.paint, R.string.btn_paint}, {4096, R.string.btn_erase}};
        }

        @Override
        public void onTitleButtonsClick(int index, View v) {
            clicked = "title " + index;
        }

        @Override
        public void onTaskButtonsClick(int index, View v) {
            clicked = "task " + index;
        }
    }

    public static class Painted extends FeelActivity {
        @Override
        public int getBackgroundColor() {
            return Color.BLUE;
        }

        @Override
        public int getBackgroundDrawable() {
            return R.drawable.main_bg;
        }
    }

    /**
     * Reads the top-left pixel of a view's background. The background must be a BitmapDrawable,
     * and the NATIVE graphics mode above is needed for real pixel values.
     */
    private static int pixel(View v) {
        return ((BitmapDrawable) v.getBackground()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void barsShowBuiltInImagesAndReportClickedIndex() {
        Caller activity = Robolectric.buildActivity(Caller.class).setup().get();
        // The main vertical layout is reached as the frame's parent, not through any accessor.
        LinearLayout main = (LinearLayout) activity.getFrameLayout().getParent();
        TitleBar title = (TitleBar) main.getChildAt(1);
        TaskBar task = (TaskBar) main.getChildAt(3);

        // Title: text, separator, button; task: button, separator, button.
        assertEquals(3, title.getChildCount());
        // The bars draw their own background images, so these exact colours tell text, separator
        // and button pieces apart. Changing the bar palette breaks these asserts.
        assertEquals(Color.rgb(0xe8, 0xec, 0xf4), pixel(title.getChildAt(0)));
        assertEquals(Color.rgb(0x70, 0x70, 0x70), pixel(title.getChildAt(1)));
        assertEquals(3, task.getChildCount());
        assertEquals(Color.rgb(0xd8, 0xdc, 0xe4), pixel(task.getChildAt(0)));
        assertEquals(Color.rgb(0x60, 0x60, 0x60), pixel(task.getChildAt(1)));
        assertTrue(task.getChildAt(2) instanceof FeelButton);

        // Child 2 is the second task button because the separator sits between the buttons.
        // Separators are not counted in the reported index, which is 1.
        task.getChildAt(2).performClick();
        assertEquals("task 1", activity.clicked);
        // The title's only button sits after the text and the separator, yet it reports index 0.
        title.getChildAt(2).performClick();
        assertEquals("title 0", activity.clicked);
    }

    @Test
    public void layoutRunsTopToBottomAndContentGoesIntoFrame() {
        Caller activity = Robolectric.buildActivity(Caller.class).setup().get();
        FrameLayout frame = activity.getFrameLayout();
        LinearLayout main = (LinearLayout) frame.getParent();
        // Top to bottom: top layout, title bar, content frame, task bar, bottom layout.
        assertEquals(5, main.getChildCount());
        assertSame(activity.getTopLayout(), main.getChildAt(0));
        assertTrue(main.getChildAt(1) instanceof TitleBar);
        assertSame(frame, main.getChildAt(2));
        assertTrue(main.getChildAt(3) instanceof TaskBar);
        assertSame(activity.getBottomLayout(), main.getChildAt(4));
        assertEquals(leo.feel.R.color.ACTIVITY_BG_COLOR, ((ColorDrawable) frame.getBackground()).getColor());

        // Each setContentView overload adds to the frame instead of replacing its contents,
        // keeping the call order and any given layout params.
        View plain = new View(activity);
        activity.setContentView(plain);
        activity.setContentView(new View(activity), new ViewGroup.LayoutParams(10, 20));
        activity.setContentView(R.layout.footer);
        assertEquals(3, frame.getChildCount());
        assertSame(plain, frame.getChildAt(0));
        assertEquals(20, frame.getChildAt(1).getLayoutParams().height);
        // The view inflated from a layout id is what getContentView returns afterwards.
        assertSame(activity.getContentView(), frame.getChildAt(2));

        activity.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backgroundDrawableReplacesBackgroundColour() {
        FrameLayout frame = Robolectric.buildActivity(Painted.class).setup().get().getFrameLayout();
        // Painted sets both a colour and a drawable. The frame ends up with the drawable's
        // gradient colour, so the drawable wins.
        assertEquals(Color.rgb(0xf4, 0xee, 0xdc), ((GradientDrawable) frame.getBackground()).getColor().getDefaultColor());
    }
}
