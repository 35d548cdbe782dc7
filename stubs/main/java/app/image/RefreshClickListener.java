// Stand-in for the ad SDK, of which app/image holds fragments: no network and no ad content.
package app.image;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ButtonGridLayout owner;

    RefreshClickListener(ButtonGridLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
