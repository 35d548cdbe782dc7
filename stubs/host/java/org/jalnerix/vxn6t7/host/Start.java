// The start command (README): runs the app in its host, Robolectric, on the photo named by
// -Dphoto, and writes a PNG of each screen it reaches under target/.
package org.jalnerix.vxn6t7.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import java.io.File;

import org.jalnerix.vxn6t7.MainActivity;
import org.jalnerix.vxn6t7.ScrawlActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        File photo = new File(System.getProperty("photo"));
        MainActivity launcher = Host.launch();
        System.out.println("Launcher screen: " + Host.screenshot(launcher.getWindow().getDecorView(), "launcher"));

        Intent intent = Host.pick(launcher, photo);
        ScrawlActivity activity = Host.start(intent).get();
        AlertDialog alert = Host.alert();
        if (alert != null) {
            System.out.println("Alert: " + shadowOf(alert).getMessage());
            System.out.println("Alert screen: " + Host.screenshot(alert.getWindow().getDecorView(), "alert"));
        } else {
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Drawing screen: " + Host.screenshot(activity.getWindow().getDecorView(), "drawing"));
        }
    }
}
