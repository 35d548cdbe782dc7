// Stand-in for the ad SDK, of which app/image holds fragments: no network and no ad content.
package app.image;

import java.io.File;

abstract class ImageLoader {
    final LoadRequest request;

    ImageLoader(LoadRequest request) {
        this.request = request;
    }

    protected abstract boolean decodeFile(File file);

    protected abstract boolean decodeBytes(byte[] data);
}
