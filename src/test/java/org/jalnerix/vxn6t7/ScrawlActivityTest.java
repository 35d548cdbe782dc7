package org.jalnerix.vxn6t7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import leo.feel.widget.ControlBar;

import org.jalnerix.vxn6t7.host.Host;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScrawlActivityTest {
    private static final int PHOTO = Color.rgb(64, 128, 192);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File photo;
    private ActivityController<ScrawlActivity> controller;
    private ScrawlActivity activity;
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
        controller = Host.start(Host.pick(Host.launch(), file));
        activity = controller.get();
        FrameLayout frame = activity.getFrameLayout();
        if (frame.getChildCount() > 0) {
            view = (ScrawlView) frame.getChildAt(0);
            bar = (ControlBar) frame.getChildAt(1);
        }
    }

    @Test
    public void loadBuildsDrawingViewAndHiddenBarAtPhotoScale() {
        open(photo);
        // 640x480 on the 320x470 screen is scaled by 0.5.
        assertEquals(320, view.getMeasuredWidth());
        assertEquals(240, view.getMeasuredHeight());
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(4, bar.getChildCount());
        assertNull(Host.alert());
    }

    @Test
    public void missingPhotoShowsAlert() {
        open(new File(folder.getRoot(), "missing.jpg"));
        assertEquals(0, activity.getFrameLayout().getChildCount());
        assertEquals(activity.getString(R.string.dialog_photo_not_exist), shadowOf(Host.alert()).getMessage());
    }
}
