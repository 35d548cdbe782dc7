// Stand-in for the ad SDK, of which app/image holds fragments: no network and no ad content.
package app.image;

import android.util.Base64;

class Base64Encoder {
    static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
