/*
 * Shows an image loaded by an ImageLoadTask that is given this view, with loaded bitmaps arriving
 * through replaceBitmap. setSource stores the source and starts a load. Gaining window focus
 * restarts the load while hasSource is set, and losing focus, detaching or reset aborts the task.
 * Each start cancels the previous task first, so only one task runs at a time.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

// Creates an ImageView that loads image resources asynchronously.
class AsyncImageView extends ImageView {
    private boolean hasSource = false;
    private ImageSource source;

    private Bitmap bitmap;
    private ImageLoadTask loadTask;

    public AsyncImageView(Context context, int maxWidth, int maxHeight, int type) {
        super(context);
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    private void startLoad() {
        try {
            if (loadTask != null) {
                cancelLoad();
            }
            if (source != null) {
                loadTask = new ImageLoadTask(this);
                loadTask.execute(source);
            }
        } catch (Exception e) {
        }
    }

    private void cancelLoad() {
        try {
            if (loadTask != null) {
                loadTask.abort();
            }
            loadTask = null;
        } catch (Exception e) {
        }
    }

    void reset() {
        hasSource = false;
        cancelLoad();
    }

    /**
     * Null or recycled bitmaps are ignored. The previous bitmap is recycled only after the view
     * has switched to the new one, so the view never draws a recycled bitmap, and it is kept when
     * the same bitmap is passed again.
     */
    void replaceBitmap(Bitmap b) {
        try {
            if (b != null && !b.isRecycled()) {
                Bitmap old = bitmap;
                bitmap = b;
                setImageBitmap(bitmap);
                if (old != bitmap) {
                    old.recycle();
                }
            }
        } catch (Exception e) {
        }
    }

    void setSource(ImageSource source) {
        try {
            // Null or empty sources are ignored, keeping the previous source and hasSource
            // unchanged.
            if (source != null && source.size() > 0) {
                this.source = source;
                hasSource = true;
                startLoad();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            cancelLoad();
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        try {
            if (hasWindowFocus) {
                if (hasSource) startLoad();
            } else {
                cancelLoad();
            }
        } catch (Exception e) {
        }
    }
}
