/*
 * Drives ScrawlActivity under Robolectric the way a user reaches it: each test writes a one-colour
 * JPEG, opens it through the launcher's gallery pick with open, then sends touches, keys,
 * control-bar taps, popup choices and dialog buttons. Results are checked on pixels the drawing
 * view renders, on the saved file read back from disk, or on dialogs, result codes and broadcasts.
 * open must run first, since it fills the activity, view and bar fields that every other helper
 * uses. Colours go through assertColor because JPEG compression and anti-aliasing shift them
 * slightly.
 */
package org.jalnerix.vxn6t7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import leo.feel.widget.ControlBar;

import org.jalnerix.vxn6t7.host.Host;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScrawlActivityTest {
    /**
     * The colour filling the whole photo; after JPEG compression it comes back only near this
     * value.
     */
    private static final int PHOTO = Color.rgb(64, 128, 192);

    /**
     * Each test gets an empty folder, so the first save always finds scrawl_1000.jpg free.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File photo;
    private ActivityController<ScrawlActivity> controller;
    private ScrawlActivity activity;
    /**
     * Child 0 and child 1 of the activity's frame; both stay null when the photo fails to load.
     */
    private ScrawlView view;
    private ControlBar bar;

    @Before
    public void makePhoto() throws IOException {
        photo = folder.newFile("photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    private void open(File file) {
        // The intent comes from MainActivity's handling of the pick result, and Host.start returns
        // only once the drawing screen or an alert shows.
        controller = Host.start(Host.pick(Host.launch(), file));
        activity = controller.get();
        FrameLayout frame = activity.getFrameLayout();
        // A missing or unreadable photo adds no children, so view and bar keep their earlier
        // values.
        if (frame.getChildCount() > 0) {
            view = (ScrawlView) frame.getChildAt(0);
            bar = (ControlBar) frame.getChildAt(1);
        }
    }

    private void touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0; the event is recycled after dispatch and
        // must not be kept.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger across the view at height y, from x 40 to 280. */
    private void stroke(float y) {
        // One down, twelve moves from x 60 to 280 in steps of 20, then one up; x 160 in the view,
        // and so x 320 in the photo, always lies on the line.
        touch(MotionEvent.ACTION_DOWN, 40, y);
        for (int x = 60; x <= 280; x += 20) {
            touch(MotionEvent.ACTION_MOVE, x, y);
        }
        touch(MotionEvent.ACTION_UP, 280, y);
    }

    private void key(int code) {
        View decor = activity.getWindow().getDecorView();
        // Sending both halves lets the activity act whether it handles the key on down or on up.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** Shows the bar with the menu key and taps one of its buttons. */
    private void tap(int id) {
        key(KeyEvent.KEYCODE_MENU);
        bar.getButton(id).performClick();
    }

    private ListView settings() {
        tap(Constants.CONTROL_BUTTON_SETTING);
        // The Settings button opens a popup window whose content is the list of paint tools.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Chooses an item of the Settings popup: Size, Color, Blur, Emboss, Normal. */
    private void choose(int item) {
        ListView list = settings();
        // The item view is built fresh from the adapter, and position and id are both item, so the
        // list's item-click listener sees item either way.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
    }

    /** The pixel that the drawing view shows at x, y. */
    private int shown(int x, int y) {
        // The bitmap has the view's laid-out size, 320x240 for the test photo, so x and y are view
        // pixels, not photo pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private static String text(View button) {
        // A bar or list button holds an icon group as child 0 and a label group as child 1.
        return ((TextView) ((ViewGroup) ((ViewGroup) button).getChildAt(1)).getChildAt(0)).getText().toString();
    }

    private static int icon(View button) {
        ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) button).getChildAt(0)).getChildAt(0);
        // Reads one point inside the icon, which the tests expect to carry the icon's single
        // colour.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(12, 12);
    }

    private static void assertColor(int expected, int actual) {
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        // Every channel must lie within 23 of the expected one; for example 66,127,190 passes for
        // PHOTO's 64,128,192.
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Running the main looper lets the click's listener and the dismissal finish before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves, waits for the activity to finish and reads back the named file. */
    private Bitmap save(String name) {
        tap(Constants.CONTROL_BUTTON_SAVE);
        // The save works off the main thread, so the main looper is pumped until the activity
        // finishes.
        Host.idleUntil(activity::isFinishing);
        // decodeFile gives null when the file is absent, so a failed save shows up as a
        // NullPointerException at the first getPixel.
        return BitmapFactory.decodeFile(new File(folder.getRoot(), name).getPath());
    }

    @Test
    public void loadBuildsDrawingViewAndHiddenBarAtPhotoScale() {
        open(photo);
        // 640x480 on the 320x470 screen is scaled by 0.5.
        assertEquals(320, view.getMeasuredWidth());
        assertEquals(240, view.getMeasuredHeight());
        assertEquals(View.GONE, bar.getVisibility());
        // Four buttons, one for each of the setting, erase, repaint and save ids that the tests
        // tap.
        assertEquals(4, bar.getChildCount());
        // No alert means the photo loaded.
        assertNull(Host.alert());
    }

    @Test
    public void drawLeavesStrokeInCurrentPaint() {
        open(photo);
        assertFalse(view.isModified());
        stroke(120);
        assertTrue(view.isModified());
        // The default paint is red; 60 px above the stroke the photo is untouched.
        assertColor(Color.RED, shown(160, 120));
        assertColor(PHOTO, shown(160, 60));
    }

    @Test
    public void menuKeyTogglesControlBar() {
        open(photo);
        key(KeyEvent.KEYCODE_MENU);
        assertEquals(View.VISIBLE, bar.getVisibility());
        key(KeyEvent.KEYCODE_MENU);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void settingsPopupOffersPaintToolsAndChoosingHidesBar() {
        open(photo);
        ListView list = settings();
        String[] items = {"Size", "Color", "Blur", "Emboss", "Normal"};
        assertEquals(items.length, list.getAdapter().getCount());
        for (int i = 0; i < items.length; i++) {
            assertEquals(items[i], text(((ViewGroup) list.getAdapter().getView(i, null, list)).getChildAt(0)));
        }
        // Opening the popup leaves the bar showing; choosing item 2, Blur, sets a blur filter and
        // hides it.
        assertEquals(View.VISIBLE, bar.getVisibility());
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertTrue(view.getPaint().getMaskFilter() instanceof BlurMaskFilter);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void sizeDialogAppliesWidthOnOkOnly() {
        open(photo);
        choose(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        SeekBar seek = dialog.findViewById(R.id.seek);
        TextView label = dialog.findViewById(R.id.seek_text);
        // The dialog starts at the current width of 12, and the label follows the seek bar as it
        // moves.
        assertEquals(12, seek.getProgress());
        assertEquals("12", label.getText().toString());
        seek.setProgress(30);
        assertEquals("30", label.getText().toString());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(30, view.getPaint().getStrokeWidth(), 0);

        // Progress 5 is then cancelled, so the width must stay at 30.
        choose(0);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seek)).setProgress(5);
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(30, view.getPaint().getStrokeWidth(), 0);
    }

    @Test
    public void colorPickerOpensOnCurrentColourAndSetsChosenOne() {
        open(photo);
        choose(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ColorPickerDialog);
        // The picker's layout holds a swatch of the current colour as child 0 and a row of choices
        // as child 1, whose fifth entry is blue; a click sets the paint and closes the dialog with
        // no OK step.
        LinearLayout layout = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.RED, ((android.graphics.drawable.ColorDrawable) layout.getChildAt(0).getBackground()).getColor());
        ((ViewGroup) layout.getChildAt(1)).getChildAt(4).performClick();
        assertEquals(Color.BLUE, view.getPaint().getColor());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void blurEmbossAndNormalChangeNextStrokes() {
        open(photo);
        choose(2);
        stroke(60);
        // A blurred stroke spreads past its 6 px half width.
        assertTrue(Color.red(shown(160, 69)) > Color.red(PHOTO) + 24);
        choose(3);
        assertTrue(view.getPaint().getMaskFilter() instanceof EmbossMaskFilter);
        choose(4);
        assertNull(view.getPaint().getMaskFilter());
        stroke(180);
        // After Normal, y 189 lies 9 px below the stroke at 180 and must stay the photo's colour.
        assertColor(PHOTO, shown(160, 189));
    }

    @Test
    public void eraseClearsStrokesNotPhotoAndSecondTapPaintsAgain() {
        open(photo);
        stroke(120);
        // Erase mode relabels the button Paint and recolours its icon; a stroke over the red line
        // then brings back the photo, not a blank.
        tap(Constants.CONTROL_BUTTON_ERASE);
        View button = bar.getButton(Constants.CONTROL_BUTTON_ERASE);
        assertEquals("Paint", text(button));
        assertEquals(Color.rgb(0xe0, 0x10, 0x10), icon(button));
        stroke(120);
        assertColor(PHOTO, shown(160, 120));

        // The second tap returns to painting, and the same stroke is red again.
        tap(Constants.CONTROL_BUTTON_ERASE);
        assertEquals("Erase", text(button));
        assertEquals(Color.rgb(0xd0, 0x70, 0xd0), icon(button));
        stroke(120);
        assertColor(Color.RED, shown(160, 120));
    }

    @Test
    public void repaintClearsStrokesAndSaveKeepsNone() {
        open(photo);
        stroke(120);
        // Repaint removes every stroke, and the saved file keeps none either.
        tap(Constants.CONTROL_BUTTON_REPAINT);
        assertColor(PHOTO, shown(160, 120));
        assertColor(PHOTO, save("scrawl_1000.jpg").getPixel(320, 240));
    }

    @Test
    public void saveWritesFullSizeJpegBesidePhotoWithNextFreeName() {
        open(photo);
        stroke(120);
        Bitmap saved = save("scrawl_1000.jpg");
        // The file has the photo's 640x480 size; view point 160,120 becomes photo point 320,240,
        // and photo y 120 (view 60) stays untouched.
        assertEquals(640, saved.getWidth());
        assertEquals(480, saved.getHeight());
        assertColor(Color.RED, saved.getPixel(320, 240));
        assertColor(PHOTO, saved.getPixel(320, 120));
        // The activity returns RESULT_OK and asks the media scanner to scan the new file.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(new File(folder.getRoot(), "scrawl_1000.jpg")), scan.getData());

        // scrawl_1000.jpg now exists, so the next save takes scrawl_1001.jpg.
        open(photo);
        stroke(120);
        assertEquals(640, save("scrawl_1001.jpg").getWidth());
    }

    @Test
    public void failedSaveKeepsDrawingOpenAndSavingAgainDrawsStrokesAtTheSameWidth() {
        File trip = new File(folder.getRoot(), "trip");
        File moved = new File(trip, "photo.jpg");
        // The photo is moved into trip, and the saved file goes to the photo's folder.
        assertTrue(trip.mkdir() && photo.renameTo(moved));
        open(moved);
        stroke(120);
        // Removing the folder once drawing has begun makes the next save fail.
        assertTrue(moved.delete() && trip.delete());
        tap(Constants.CONTROL_BUTTON_SAVE);
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until the latest dialog shown during the failed save has closed.
        Host.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        // Recreating trip lets the second save go through, and the stroke drawn before the failure
        // must still be there.
        assertTrue(trip.mkdir());
        Bitmap saved = save("trip/scrawl_1000.jpg");
        // The 12 px stroke is 24 px wide at full size, from y 228 to 252.
        assertColor(Color.RED, saved.getPixel(320, 240));
        assertColor(PHOTO, saved.getPixel(320, 260));
    }

    @Test
    public void backAsksToConfirmOnlyWithStrokes() {
        open(photo);
        key(KeyEvent.KEYCODE_BACK);
        // With no strokes, back finishes at once without asking.
        assertTrue(activity.isFinishing());

        open(photo);
        stroke(120);
        key(KeyEvent.KEYCODE_BACK);
        AlertDialog confirm = Host.alert();
        assertEquals(activity.getString(R.string.dialog_photo_not_save), shadowOf(confirm).getMessage());
        // Negative keeps the drawing open; a second back and Positive then finish the activity.
        click(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        key(KeyEvent.KEYCODE_BACK);
        click(Host.alert(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingPhotoAlertOkFinishesAndDestroyIsClean() {
        open(new File(folder.getRoot(), "missing.jpg"));
        // A missing photo adds no views and shows only the not-exist alert.
        assertEquals(0, activity.getFrameLayout().getChildCount());
        assertEquals(activity.getString(R.string.dialog_photo_not_exist), shadowOf(Host.alert()).getMessage());
        click(Host.alert(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // Destroying an activity that never built its drawing view must not throw.
        controller.destroy();
    }

    @Test
    public void photoThatCannotBeReadGivesMissingPhotoAlert() throws IOException {
        File notes = folder.newFile("notes.jpg");
        // The name ends in .jpg, but the bytes cannot be decoded, which gives the same alert as a
        // missing file.
        Files.write(notes.toPath(), "not a photo".getBytes());
        open(notes);
        assertEquals(activity.getString(R.string.dialog_photo_not_exist), shadowOf(Host.alert()).getMessage());

        // A Uri whose provider is gone gets no cursor at all.
        ShadowDialog.reset();
        // The intent is built by hand with no pick, and no provider is registered for its
        // authority.
        Intent gone = new Intent(activity, ScrawlActivity.class).setData(Uri.parse("content://gone.gallery/images/1"));
        activity = Host.start(gone).get();
        assertEquals(0, activity.getFrameLayout().getChildCount());
        assertEquals(activity.getString(R.string.dialog_photo_not_exist), shadowOf(Host.alert()).getMessage());
    }
}
