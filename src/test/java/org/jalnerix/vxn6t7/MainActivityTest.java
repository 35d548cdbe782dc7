/*
 * Launches MainActivity through Host.launch and plays the gallery and scrawl round trips by
 * feeding results into its ShadowActivity. Each started-for-result intent is read back with
 * getNextStartedActivityForResult, which returns null when nothing new was started. The tests can
 * therefore check both what was launched and that nothing was.
 */
package org.jalnerix.vxn6t7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.jalnerix.vxn6t7.host.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Field initializers give every test a freshly launched activity and its shadow.
     */
    private final MainActivity launcher = Host.launch();
    private final ShadowActivity shadow = shadowOf(launcher);

    private IntentForResult tapGallery() {
        launcher.findViewById(R.id.btn_gallery).performClick();
        // Clicking starts the pick, and the recorded intent is returned together with its request
        // code.
        return shadow.getNextStartedActivityForResult();
    }

    private CharSequence alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    @Test
    public void pickedPhotoStartsScrawlAndItsSaveShowsToast() {
        IntentForResult pick = tapGallery();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(Constants.REQUEST_CODE_LAUNCH_GALLERY, pick.requestCode);

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // receiveResult matches pick.intent to its request code and calls onActivityResult with
        // the given result.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        IntentForResult scrawl = shadow.getNextStartedActivityForResult();
        assertEquals(ScrawlActivity.class.getName(), scrawl.intent.getComponent().getClassName());
        assertEquals(photo, scrawl.intent.getData());
        assertEquals(Constants.REQUEST_CODE_LAUNCH_SCRAWL, scrawl.requestCode);

        // Null data is fine here, because the scrawl branch looks only at the result and request
        // codes.
        shadow.receiveResult(scrawl.intent, Activity.RESULT_OK, null);
        assertEquals(launcher.getString(R.string.photo_save_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedPicksShowGalleryFailAndCancelDoesNothing() {
        IntentForResult pick = tapGallery();
        // A cancelled pick starts nothing and shows no alert.
        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivityForResult());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // An OK result whose intent carries no Uri takes the gallery-failure path.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertNull(shadow.getNextStartedActivityForResult());
        assertEquals(launcher.getString(R.string.dialog_gallery_fail), alertMessage());

        // Clears the recorded dialog, so the next check sees only a dialog raised after this
        // point.
        ShadowAlertDialog.reset();
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, which sends the click into MainActivity's catch branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapGallery();
        assertEquals(launcher.getString(R.string.dialog_gallery_fail), alertMessage());
    }
}
