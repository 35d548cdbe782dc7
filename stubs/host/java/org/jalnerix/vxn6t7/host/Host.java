// The host's part of Android, done under Robolectric for the start command and the tests (not
// packed with the app): starting activities as the system would and answering the gallery's pick.
package org.jalnerix.vxn6t7.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.jalnerix.vxn6t7.MainActivity;
import org.jalnerix.vxn6t7.R;
import org.jalnerix.vxn6t7.ScrawlActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class Host {
    /** Registers the media store stand-in and starts the launcher as Android would. */
    public static MainActivity launch() {
        MediaStoreProvider.register();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps btn_gallery, answers the pick with the photo's Uri and returns what the launcher then starts. */
    public static Intent pick(MainActivity launcher, File photo) {
        launcher.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity shadow = shadowOf(launcher);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(MediaStoreProvider.uriFor(photo)));
        return shadow.getNextStartedActivity();
    }

    /** Starts the activity the intent names and lets it load its photo, until its drawing screen or an alert shows. */
    public static ActivityController<ScrawlActivity> start(Intent intent) {
        ActivityController<ScrawlActivity> controller = Robolectric.buildActivity(ScrawlActivity.class, intent).setup();
        final ScrawlActivity activity = controller.get();
        idleUntil(() -> activity.getFrameLayout().getChildCount() > 0 || alert() != null);
        return controller;
    }

    /** The latest dialog when it is an alert, not a progress dialog. */
    public static AlertDialog alert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) ? (AlertDialog) dialog : null;
    }

    /** Runs the main looper until done holds, while background tasks go on. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Draws the view, laid out at its own size, into a PNG under target/. */
    public static File screenshot(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
