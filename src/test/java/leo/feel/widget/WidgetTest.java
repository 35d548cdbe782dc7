/*
 * Exercises leo.feel widgets inside a FeelActivity built fresh for each test, with native graphics
 * so that drawable pixels can be compared. Touches are built as MotionEvents and dispatched
 * straight to a view. FlipView's incoming animation and ImageGrid's asynchronous bitmap loads are
 * driven to completion by hand before any assertion. The tests cover fling thresholds and
 * wrap-around with the indicator, grey placeholders and sampled decoding, pressed looks of three
 * button kinds, and MoveEvent's dip distances.
 */
package leo.feel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import org.jalnerix.vxn6t7.R;
import org.jalnerix.vxn6t7.host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import leo.feel.activity.FeelActivity;
import leo.feel.widget.event.MoveEvent;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
    /**
     * A field initializer, so every test gets a new activity and no widget state carries over.
     */
    private final Activity activity = Robolectric.buildActivity(FeelActivity.class).setup().get();

    private static void touch(View view, int action, float x, float y, long time) {
        // Down time 0, the given event time and no meta state. recycle returns the event to the
        // pool once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Runs the flip's incoming animation to its end, as the screen would while drawing it. */
    private static void fling(FlipView flip, float from, float to) {
        // Down, move and up come 10 ms apart with y fixed at 50, so only horizontal travel decides
        // the flip.
        touch(flip, MotionEvent.ACTION_DOWN, from, 50, 0);
        touch(flip, MotionEvent.ACTION_MOVE, (from + to) / 2, 50, 10);
        touch(flip, MotionEvent.ACTION_UP, to, 50, 20);
        Animation in = flip.getInAnimation();
        // The incoming animation is null until something has been set, and then there is nothing
        // to run.
        if (in != null) {
            // Sampling now and 300 ms later moves the animation to its end state. Idling the main
            // looper then runs whatever it posted on ending.
            long now = SystemClock.uptimeMillis();
            in.getTransformation(now, new Transformation());
            in.getTransformation(now + 300, new Transformation());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Which indicator image shows the selected colour. */
    private static int selected(FlipView flip) {
        // found is -1 for no highlighted image, the index of a single one, and -2 once a second
        // one matches. Any double highlight therefore fails an index assertion.
        int found = -1;
        for (int i = 0; i < flip.getIndicator().getChildCount(); i++) {
            ImageView image = (ImageView) flip.getIndicator().getChildAt(i);
            if (((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5) == Color.rgb(0x1e, 0x64, 0xc8)) {
                found = found == -1 ? i : -2;
            }
        }
        return found;
    }

    @Test
    public void flingOverFortyDipFlipsPagesWrappingAndIndicatorFollows() {
        FlipView flip = new FlipView(activity);
        for (int i = 0; i < 3; i++) {
            flip.addView(new TextView(activity));
        }
        ((FeelActivity) activity).setContentView(flip);
        // Lets posted work on the main looper run, so the indicator is in place before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, selected(flip));

        // A 30 px move stays under the forty-dip threshold named by the test, so page 0 stays.
        fling(flip, 200, 170);
        assertEquals(0, flip.getDisplayedChild());
        // A 100 px move to the left advances to the next page.
        fling(flip, 200, 100);
        assertEquals(1, flip.getDisplayedChild());
        assertEquals(1, selected(flip));
        // Two moves to the right from page 1 go to page 0 and then wrap round to the last page, 2.
        fling(flip, 100, 200);
        fling(flip, 100, 200);
        assertEquals(2, flip.getDisplayedChild());
        assertEquals(2, selected(flip));
        // A move to the left from the last page wraps forward to page 0.
        fling(flip, 200, 100);
        assertEquals(0, flip.getDisplayedChild());
        assertEquals(0, selected(flip));

        // With one page a fling wraps onto that page again.
        FlipView single = new FlipView(activity);
        single.addView(new TextView(activity));
        // With one page the wrap target is that same page, so the indicator keeps index 0.
        fling(single, 200, 100);
        assertEquals(0, selected(single));
    }

    @Test
    public void imageGridShowsGreyCellsUntilSampledBitmapsArrive() {
        ImageGrid grid = new ImageGrid(activity, 30, 3);
        grid.setDrawables(new int[] {R.drawable.paint, R.drawable.save});
        ImageView first = (ImageView) grid.getAdapter().getView(0, null, grid);
        ImageView second = (ImageView) grid.getAdapter().getView(1, null, grid);
        assertEquals(2, grid.getAdapter().getCount());
        // The grey background is the placeholder each cell shows before its bitmap is set.
        assertEquals(Color.rgb(94, 94, 94), ((ColorDrawable) first.getBackground()).getColor());
        // Loading runs off the calling thread, so the test waits until both drawables are set.
        Host.idleUntil(() -> first.getDrawable() != null && second.getDrawable() != null);
        // 24 px images in 10 px cells decode at a sample size of 2.
        assertEquals(12, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
        // This pixel colour identifies the save image, proving each cell got the image of its own
        // position.
        assertEquals(Color.rgb(0x20, 0xa0, 0x40), ((BitmapDrawable) second.getDrawable()).getBitmap().getPixel(6, 6));

        // A new list while the first still loads gets only its own images.
        grid.setDrawables(new int[] {R.drawable.paint, R.drawable.erase, R.drawable.repaint});
        grid.setDrawables(new int[] {R.drawable.save});
        ImageView only = (ImageView) grid.getAdapter().getView(0, null, grid);
        Host.idleUntil(() -> only.getDrawable() != null);
        assertEquals(Color.rgb(0x20, 0xa0, 0x40), ((BitmapDrawable) only.getDrawable()).getBitmap().getPixel(6, 6));
    }

    @Test
    public void buttonsShowPressedLookOnlyWhilePressed() {
        Drawable normal = new ColorDrawable(Color.WHITE);
        Drawable pressed = new ColorDrawable(Color.GRAY);
        FeelButton feel = new FeelButton(activity);
        feel.setNormalBackground(normal);
        feel.setPressedBackground(pressed);
        // The exact Drawable objects are swapped in on down and restored on up, which is why
        // assertSame is used.
        touch(feel, MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertSame(pressed, feel.getBackground());
        touch(feel, MotionEvent.ACTION_UP, 1, 1, 10);
        assertSame(normal, feel.getBackground());

        ActionButton action = new ActionButton(activity);
        action.setIcon(normal);
        action.setPressedIcon(pressed);
        // The touch goes to the inner button inside ActionButton's padded layout. The pressed look
        // appears on the separate icon at child 1.
        View button = ((ViewGroup) action.getChildAt(0)).getChildAt(0);
        ImageView icon = (ImageView) action.getChildAt(1);
        touch(button, MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertSame(pressed, icon.getDrawable());
        touch(button, MotionEvent.ACTION_UP, 1, 1, 10);
        assertSame(normal, icon.getDrawable());

        ActionImage image = new ActionImage(activity);
        touch(image, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // ActionImage shows a fixed orange ColorDrawable while pressed and a transparent one after
        // release.
        assertEquals(Color.rgb(239, 162, 0), ((ColorDrawable) image.getBackground()).getColor());
        touch(image, MotionEvent.ACTION_UP, 1, 1, 10);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) image.getBackground()).getColor());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void moveEventGivesDistanceOnEachAxisInDip() {
        MoveEvent move = new MoveEvent(activity);
        move.setMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        move.setMotionEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 70, 145, 0));
        // At hdpi, 30 px left becomes 20 dip and 45 px down becomes 30 dip. The distances are
        // magnitudes, so moving left still gives a positive 20.
        assertEquals(20, move.getXMoveDistance());
        assertEquals(30, move.getYMoveDistance());
        // A tap after the drag has moved nothing.
        move.setMotionEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(0, move.getXMoveDistance());
        assertEquals(0, move.getYMoveDistance());
    }
}
