// Stand-in for the ad SDK, of which app/image holds fragments: no network and no ad content.
package app.image;

import android.os.AsyncTask;

class ImageLoadTask extends AsyncTask<ImageSource, Void, Void> {
    final AsyncImageView view;

    ImageLoadTask(AsyncImageView view) {
        this.view = view;
    }

    @Override
    protected Void doInBackground(ImageSource... sources) {
        return null;
    }

    void abort() {
        cancel(true);
    }
}
