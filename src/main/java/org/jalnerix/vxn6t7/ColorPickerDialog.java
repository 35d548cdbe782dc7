/*
 * Builds the whole dialog in code in onCreate. A full-width strip filled with the initial colour
 * sits above one horizontal row with a swatch for each entry of COLORS. Choosing a swatch calls
 * the listener first and then dismisses the dialog.
 */
package org.jalnerix.vxn6t7;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import leo.feel.lang.Unit;

/**
 * Shows the current colour above a row of colours to choose from; choosing one reports it to the
 * listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {
    /**
     * The swatches appear left to right in this order. Adding an entry adds a swatch without any
     * other change.
     */
    private static final int[] COLORS = {Color.RED, Color.rgb(255, 128, 0), Color.YELLOW, Color.GREEN,
            Color.BLUE, Color.MAGENTA, Color.BLACK, Color.WHITE};

    public interface OnColorChangedListener {
        void colorChanged(int color);
    }

    private OnColorChangedListener mListener;
    private int mInitialColor;

    public ColorPickerDialog(Context context, OnColorChangedListener listener, int initialColor) {
        super(context);
        this.mListener = listener;
        this.mInitialColor = initialColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.choose_color_title);
        Context context = this.getContext();
        // Strip height and swatch height share this value: 36 dip, for example 54 px on an hdpi
        // screen where one dip is 1.5 px.
        int size = (int) Unit.dip2px(context, 36);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        View current = new View(context);
        current.setBackgroundColor(mInitialColor);
        layout.addView(current, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, size));

        LinearLayout row = new LinearLayout(context);
        // Each loop value is final so that the anonymous listener captures the colour of its own
        // swatch.
        for (final int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.colorChanged(color);
                    dismiss();
                }
            });
            // Width 0 with weight 1 splits the row's width equally among all the swatches,
            // whatever their number.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, size, 1);
            // These margins are raw pixels and are not converted from dip the way size is.
            p.setMargins(2, 4, 2, 4);
            row.addView(swatch, p);
        }
        layout.addView(row);
        this.setContentView(layout);
    }
}
