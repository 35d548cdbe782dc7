// Stand-in for the ad SDK, of which app/image holds fragments: no network and no ad content.
package app.image;

import android.content.Context;
import android.view.View;

public class Saug extends View {
    public Saug(Context context) {
        super(context);
    }

    void runDeferred() {
    }
}
