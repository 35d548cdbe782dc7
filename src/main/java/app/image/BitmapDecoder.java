/*
 * Decodes a file path or a byte array with BitmapFactory for the ImageLoader flow and keeps the
 * result for getBitmap. Each decode reports success only when a bitmap came back, and any
 * exception counts as failure.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

class BitmapDecoder extends ImageLoader {
    private Bitmap decodedBitmap;

    BitmapDecoder(LoadRequest request) {
        super(request);
    }

    @Override
    protected boolean decodeFile(File file) {
        boolean success = false;
        try {
            decodedBitmap = BitmapFactory.decodeFile(file.getPath());
            success = decodedBitmap != null;
        } catch (Exception e) {
        }
        return success;
    }

    @Override
    protected boolean decodeBytes(byte[] data) {
        boolean success = false;
        try {
            decodedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            success = decodedBitmap != null;
        } catch (Exception e) {
        }
        return success;
    }

    /**
     * Holds whatever the last completed decode returned, which is null when BitmapFactory could
     * not decode the input.
     */
    Bitmap getBitmap() {
        return decodedBitmap;
    }
}
