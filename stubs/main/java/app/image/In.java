// Stand-in for the ad SDK, of which app/image holds fragments: no network and no ad content.
package app.image;

import android.content.Context;

public class In {
    public static void init(Context context, String appId, String appKey, int interval, boolean testMode) {
    }
}
