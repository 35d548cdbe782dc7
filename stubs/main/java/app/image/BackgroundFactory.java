// Stand-in for the ad SDK, of which app/image holds fragments: no network and no ad content.
package app.image;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

class BackgroundFactory {
    final ButtonGridLayout owner;

    BackgroundFactory(ButtonGridLayout owner) {
        this.owner = owner;
    }

    Drawable backFallback() {
        return new ColorDrawable(Color.DKGRAY);
    }

    Drawable forwardFallback() {
        return new ColorDrawable(Color.DKGRAY);
    }

    Drawable refreshFallback() {
        return new ColorDrawable(Color.DKGRAY);
    }

    Drawable ejectFallback() {
        return new ColorDrawable(Color.DKGRAY);
    }

    Drawable playPauseFallback() {
        return new ColorDrawable(Color.DKGRAY);
    }
}
