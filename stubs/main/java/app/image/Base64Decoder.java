// Stand-in for the ad SDK, of which app/image holds fragments: no network and no ad content.
package app.image;

import android.util.Base64;

class Base64Decoder {
    static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
