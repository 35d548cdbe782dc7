/*
 * Callback that receives a clicked view together with an integer index.
 */
package leo.feel.widget.event;

import android.view.View;

public interface OnIndexViewClickListener {
    public void onClick(int viewIndex, View view);
}
