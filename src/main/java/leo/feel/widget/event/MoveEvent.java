/*
 * Measures how far a touch has travelled. setMotionEvent records the start point on ACTION_DOWN
 * and the latest point on each ACTION_MOVE, and the getters return the absolute distance between
 * them in dip, truncated to int.
 */
package leo.feel.widget.event;

import android.content.Context;
import android.view.MotionEvent;

import leo.feel.lang.Unit;

public class MoveEvent {
    private Context context;
    private float x0;
    private float y0;
    private float x1;
    private float y1;

    public MoveEvent(Context context) {
        this.context = context;
    }

    public void setMotionEvent(MotionEvent event) {
        // Other actions, such as ACTION_UP, leave both points unchanged.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            x0 = x1 = event.getX();
            y0 = y1 = event.getY();
        }
        if(event.getAction() == MotionEvent.ACTION_MOVE) {
            x1 = event.getX();
            y1 = event.getY();
        }
    }

    public int getXMoveDistance() {
        return (int)Math.abs(Unit.px2dip(context, (x1 - x0)));
    }

    public int getYMoveDistance() {
        return (int)Math.abs(Unit.px2dip(context, (y1 - y0)));
    }
}
