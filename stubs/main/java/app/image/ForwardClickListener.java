// Stand-in for the ad SDK, of which app/image holds fragments: no network and no ad content.
package app.image;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final ButtonGridLayout owner;

    ForwardClickListener(ButtonGridLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
