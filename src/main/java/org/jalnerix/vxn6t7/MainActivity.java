/*
 * Chains two activity results. The gallery pick's result starts ScrawlActivity with the picked
 * Uri, and ScrawlActivity's OK result shows a success toast. Any non-OK result is dropped before
 * the request code is looked at. A missing gallery app and an OK pick without a Uri both lead to
 * the same alert.
 */
package org.jalnerix.vxn6t7;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import leo.feel.activity.FeelActivity;
import leo.feel.widget.Dialog;

/**
 * The launcher: its button asks the gallery for a photo and hands the picked photo's Uri to
 * ScrawlActivity.
 */
public class MainActivity extends FeelActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main);
        this.findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // startActivityForResult throws ActivityNotFoundException when no installed
                // activity handles ACTION_PICK for images, and the catch turns that into the
                // alert.
                try {
                    startActivityForResult(intent, Constants.REQUEST_CODE_LAUNCH_GALLERY);
                } catch (ActivityNotFoundException e) {
                    showGalleryFail();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or scrawl returns here silently, with no alert and no toast.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == Constants.REQUEST_CODE_LAUNCH_GALLERY) {
            // An OK result can still come back without data or without a Uri. ScrawlActivity is
            // started only when a Uri is present.
            if (data == null || data.getData() == null) {
                showGalleryFail();
                return;
            }
            Intent intent = new Intent(this, ScrawlActivity.class);
            intent.setData(data.getData());
            // Started for result so that its OK comes back to this method under
            // REQUEST_CODE_LAUNCH_SCRAWL and triggers the toast.
            startActivityForResult(intent, Constants.REQUEST_CODE_LAUNCH_SCRAWL);
        } else if (requestCode == Constants.REQUEST_CODE_LAUNCH_SCRAWL) {
            showToast(this.getResources().getString(R.string.photo_save_success));
        }
    }

    /**
     * Shared by the no-gallery path and the no-Uri path, so both show identical text.
     */
    private void showGalleryFail() {
        Resources r = this.getResources();
        Dialog.alert(this, r.getString(R.string.dialog_title), r.getString(R.string.dialog_gallery_fail),
                r.getString(R.string.dialog_btn_ok), null);
    }
}
