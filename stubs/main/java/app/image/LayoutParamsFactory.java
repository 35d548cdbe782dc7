// Stand-in for the ad SDK, of which app/image holds fragments: no network and no ad content.
package app.image;

import android.widget.RelativeLayout;

class LayoutParamsFactory {
    static RelativeLayout.LayoutParams withSize(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    static RelativeLayout.LayoutParams forButton() {
        return withSize(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    static RelativeLayout.LayoutParams forLabel() {
        return withSize(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }
}
