/*
 * Builds the toolbar background and the vector icons used by ButtonGridLayout. Each icon method
 * draws a Path inside a square of iconSize offset by the margin, wraps it in one ShapeDrawable per
 * colour, and combines them with stateDrawable2 or stateDrawable3 into a StateListDrawable keyed
 * by the caller's state sets. All geometry comes from theme.getMetrics(). On any exception an icon
 * method returns null, and the background falls back to a flat colour, so callers must be ready to
 * substitute their own drawable.
 */
package app.image;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RectShape;

class ButtonDrawables {
    /**
     * Vertical gradient from dark grey at y = 0 to black at y = buttonSize, clamped beyond that
     * height. If reading the theme metrics throws, a black ColorDrawable at alpha 160 is used
     * instead.
     */
    static Drawable gradientBackground(Theme theme) {
        Drawable bg = null;
        try {
            ShapeDrawable shape = new ShapeDrawable(new RectShape());
            Shader s = new LinearGradient(0, 0, 0, theme.getMetrics().getButtonSize(),
                    Color.rgb(60, 60, 60),
                    Color.rgb(0, 0, 0),
                    Shader.TileMode.CLAMP);
            shape.getPaint().setShader(s);
            bg = shape;
        } catch (Exception e) {
            bg = new ColorDrawable(Color.argb(160, 0, 0, 0));
        }
        return bg;
    }

    /**
     * Draws a ']'-shaped frame with a right-pointing arrow entering it from the left, both as
     * closed subpaths of one Path so they fill together. The defaultState entry is near-white and
     * the activeState entry is translucent blue.
     */
    static Drawable playPauseIcon(Theme theme, int[] defaultState, int[] activeState) {
        Drawable d = null;
        try {
            float width = theme.getMetrics().getIconSize();
            float height = theme.getMetrics().getIconSize();
            float margin = theme.getMetrics().getMargin();
            float left = margin;
            float top = margin;
            // These fractions of the icon side set the frame's bar thickness (h6, w6) and the
            // arrow shaft (h5, w5). For a 30 px icon, h6 = 5 and h5 = 6, so the shaft runs from y
            // = margin + 12 to margin + 18.
            float h6 = height / 6;
            float h5 = height / 5;
            float w5 = width / 5;
            float w6 = width / 6;
            Path path = new Path();

            // First subpath is the frame, open on the left. Its outer edge spans from x = w5 to
            // the right edge, with top and bottom bars h6 tall and a right bar w6 wide.
            path.moveTo(left + w5, top);
            path.lineTo(left + width, top);
            path.lineTo(left + width, top + height);
            path.lineTo(left + w5, top + height);
            path.lineTo(left + w5, top + height - h6);
            path.lineTo(left + width - w6, top + height - h6);
            path.lineTo(left + width - w6, top + h6);
            path.lineTo(left + w5, top + h6);
            path.lineTo(left + w5, top);
            path.close();

            // Second subpath is the arrow. Its shaft covers the middle fifth of the height from
            // the left edge to x = 2 * w6, and its head narrows to a tip at the frame's inner
            // edge, x = width - w6.
            path.moveTo(left, top + h5 * 2);
            path.lineTo(left, top + h5 * 3);
            path.lineTo(left + w6 * 2, top + h5 * 3);
            path.lineTo(left + w6 * 2, top + height - h6);
            path.lineTo(left + width - w6, top + height / 2);
            path.lineTo(left + w6 * 2, top + h6);
            path.lineTo(left + w6 * 2, top + h5 * 2);
            path.lineTo(left, top + h5 * 2);
            path.close();

            // PathShape uses buttonSize as its reference box, so the path coordinates, margin
            // included, are scaled from a buttonSize square to the drawable's bounds. A separate
            // ShapeDrawable is needed for each colour because each one owns its own Paint.
            ShapeDrawable whiteShape = new ShapeDrawable(
                    new PathShape(path, theme.getMetrics().getButtonSize(), theme.getMetrics().getButtonSize())
            );
            whiteShape.getPaint().setColor(Color.rgb(245, 245, 245));
            ShapeDrawable blueShape = new ShapeDrawable(
                    new PathShape(path, theme.getMetrics().getButtonSize(), theme.getMetrics().getButtonSize())
            );
            blueShape.getPaint().setColor(Color.argb(200, 0, 191, 255));

            d = stateDrawable2(defaultState, whiteShape, activeState, blueShape);
        } catch (Exception e) {
        }
        return d;
    }

    /**
     * Draws a solid left-pointing triangle with its tip at mid-height on the left and its base at
     * x = margin + iconSize. The three colours map to the state sets in argument order: dark grey,
     * near-white, then translucent blue.
     */
    static Drawable backIcon(Theme theme, int[] stateFirst, int[] stateSecond, int[] stateThird) {
        Drawable d = null;
        try {
            float width = theme.getMetrics().getIconSize();
            float height = theme.getMetrics().getIconSize();
            float margin = theme.getMetrics().getMargin();

            float left = margin;
            float top = margin;
            float right = left + theme.getMetrics().getIconSize();
            float bottom = top + theme.getMetrics().getIconSize();

            Path path = new Path();

            path.moveTo(left, top + height / 2);
            path.lineTo(right, top);
            path.lineTo(right, bottom);
            path.lineTo(left, top + height / 2);
            path.close();

            ShapeDrawable firstShape = new ShapeDrawable(
                    new PathShape(path, theme.getMetrics().getButtonSize(), theme.getMetrics().getButtonSize())
            );
            firstShape.getPaint().setColor(Color.DKGRAY);

            ShapeDrawable secondShape = new ShapeDrawable(
                    new PathShape(path, theme.getMetrics().getButtonSize(), theme.getMetrics().getButtonSize())
            );
            secondShape.getPaint().setColor(Color.rgb(245, 245, 245));

            ShapeDrawable thirdShape = new ShapeDrawable(
                    new PathShape(path, theme.getMetrics().getButtonSize(), theme.getMetrics().getButtonSize())
            );
            thirdShape.getPaint().setColor(Color.argb(200, 0, 191, 255));
            d = stateDrawable3(stateFirst, firstShape, stateSecond, secondShape, stateThird, thirdShape);
        } catch (Exception e) {
        }
        return d;
    }

    /**
     * StateListDrawable picks the first added entry whose state set matches, so the second state
     * is added before the first. A catch-all first state such as EMPTY_STATE_SET matches every
     * view state and would otherwise hide the second. Returns null if building fails.
     */
    static Drawable stateDrawable2(int[] firstState,
                                   Drawable firstDrawable,
                                   int[] secondState,
                                   Drawable secondDrawable) {
        StateListDrawable sdrawable = null;
        try {
            sdrawable = new StateListDrawable();
            sdrawable.addState(secondState, secondDrawable);
            sdrawable.addState(firstState, firstDrawable);
        } catch (Exception e) {
            sdrawable = null;
        }
        return sdrawable;
    }

    /**
     * Same ordering rule for three entries: the third state is checked first, then the second,
     * with the first as the last resort.
     */
    static Drawable stateDrawable3(int[] firstState,
                                   Drawable firstDrawable,
                                   int[] secondState,
                                   Drawable secondDrawable,
                                   int[] thirdState,
                                   Drawable thirdDrawable) {
        StateListDrawable sdrawable = null;
        try {
            sdrawable = new StateListDrawable();
            sdrawable.addState(thirdState, thirdDrawable);
            sdrawable.addState(secondState, secondDrawable);
            sdrawable.addState(firstState, firstDrawable);
        } catch (Exception e) {
            sdrawable = null;
        }
        return sdrawable;
    }

    /**
     * Draws a downward arrow above a horizontal bar, again with a near-white default entry and a
     * translucent blue active entry.
     */
    static Drawable ejectIcon(Theme theme, int[] defaultState, int[] activeState) {
        Drawable d = null;
        try {
            float width = theme.getMetrics().getIconSize();
            float height = theme.getMetrics().getIconSize();
            float margin = theme.getMetrics().getMargin();

            float left = margin;
            float top = margin;
            float right = left + theme.getMetrics().getIconSize();
            float bottom = top + theme.getMetrics().getIconSize();
            Path path = new Path();

            // The bar fills the bottom quarter of the icon, from y = 0.75 * height down to the
            // bottom.
            path.moveTo(left, bottom);
            path.lineTo(right, bottom);
            path.lineTo(right, top + height * 0.75F);
            path.lineTo(left, top + height * 0.75F);
            path.lineTo(left, bottom);
            path.close();

            // The arrow shaft lies between 40% and 60% of the width, from the top down to 35% of
            // the height. The head spans 10% to 90% of the width and narrows to a tip at 70% of
            // the height, leaving a 5% gap above the bar.
            path.moveTo(left + width / 2, top + height * 0.70F);
            path.lineTo(left + width * .90F, top + height * .35F);
            path.lineTo(left + width * .60F, top + height * .35F);
            path.lineTo(left + width * .60F, top);
            path.lineTo(left + width * .40F, top);
            path.lineTo(left + width * .40F, top + height * .35F);
            path.lineTo(left + width * .10F, top + height * .35F);
            path.lineTo(left + width / 2, top + height * 0.70F);
            path.close();

            ShapeDrawable whiteShape = new ShapeDrawable(
                    new PathShape(path, theme.getMetrics().getButtonSize(), theme.getMetrics().getButtonSize())
            );
            whiteShape.getPaint().setColor(Color.rgb(245, 245, 245));

            ShapeDrawable blueShape = new ShapeDrawable(
                    new PathShape(path, theme.getMetrics().getButtonSize(), theme.getMetrics().getButtonSize())
            );
            blueShape.getPaint().setColor(Color.argb(200, 0, 191, 255));

            d = stateDrawable2(defaultState, whiteShape, activeState, blueShape);
        } catch (Exception e) {
        }
        return d;
    }

    /**
     * Draws a right-pointing triangle that mirrors backIcon. Here the metrics are ints, so height
     * / 2 truncates: an icon size of 25 puts the tip at top + 12 rather than 12.5.
     */
    static Drawable forwardIcon(Theme theme, int[] stateFirst, int[] stateSecond, int[] stateThird) {
        Drawable d = null;
        try {
            int width = theme.getMetrics().getIconSize();
            int height = theme.getMetrics().getIconSize();
            int margin = theme.getMetrics().getMargin();

            int left = margin;
            int top = margin;
            int right = left + theme.getMetrics().getIconSize();
            int bottom = top + theme.getMetrics().getIconSize();

            Path path = new Path();

            path.moveTo(left, top);
            path.lineTo(right, top + height / 2);
            path.lineTo(left, bottom);
            path.lineTo(left, top);
            path.close();

            ShapeDrawable firstShape = new ShapeDrawable(
                    new PathShape(path, theme.getMetrics().getButtonSize(), theme.getMetrics().getButtonSize())
            );
            firstShape.getPaint().setColor(Color.DKGRAY);

            ShapeDrawable secondShape = new ShapeDrawable(
                    new PathShape(path, theme.getMetrics().getButtonSize(), theme.getMetrics().getButtonSize())
            );
            secondShape.getPaint().setColor(Color.rgb(245, 245, 245));

            ShapeDrawable thirdShape = new ShapeDrawable(
                    new PathShape(path, theme.getMetrics().getButtonSize(), theme.getMetrics().getButtonSize())
            );
            thirdShape.getPaint().setColor(Color.argb(200, 0, 191, 255));

            d = stateDrawable3(stateFirst, firstShape, stateSecond, secondShape, stateThird, thirdShape);
        } catch (Exception e) {
        }
        return d;
    }

    /**
     * Draws a circular glyph made of two arrow-tipped halves. Both halves use an outer circle
     * filling the icon square and an inner circle inset by thickness, which is 16% of the side, so
     * each arc band is that thick.
     */
    static Drawable refreshIcon(Theme theme, int[] stateFirst, int[] stateSecond, int[] stateThird) {
        Drawable d = null;
        try {
            float width = theme.getMetrics().getIconSize();
            float height = theme.getMetrics().getIconSize();
            float margin = theme.getMetrics().getMargin();

            float left = margin;
            float top = margin;
            float right = left + theme.getMetrics().getIconSize();
            float bottom = top + theme.getMetrics().getIconSize();
            float thickness = 0.16F * height;

            Path path = new Path();
            RectF outerEllipse = new RectF(left, top, right, bottom);
            RectF innerEllipse = new RectF(left + thickness, top + thickness,
                    left + width - thickness,
                    top + height - thickness);

            // Upper half: it starts at the outer circle's rightmost point, where arcTo's 0° lies,
            // so no connecting line is added. It sweeps 150° counter-clockwise over the top, drops
            // to an arrowhead on the left, then returns along the inner circle from 190° to 350°.
            path.moveTo(left + width, top + 0.5F * height);
            path.arcTo(outerEllipse, 0, -150);
            path.lineTo(left, top + height * 0.15F);
            path.lineTo(left, top + height * 0.5F);
            path.lineTo(left + width * 0.4F, top + height * 0.5F);
            path.lineTo(left + width * 0.2F, top + height * 0.4F);
            path.arcTo(innerEllipse, 190, 160);
            path.lineTo(left + width, top + 0.5F * height);
            path.close();

            // Lower half is the upper one turned 180°: its outer arc starts at the left point
            // (180°) and sweeps under the bottom, and its arrowhead sits on the right edge.
            path.moveTo(left, top + 0.5F * height);
            path.arcTo(outerEllipse, 180, -150);
            path.lineTo(left + width, top + height * 0.85F);
            path.lineTo(left + width, top + height * 0.5F);
            path.lineTo(left + width * 0.6F, top + height * 0.5F);
            path.lineTo(left + width * 0.8F, top + height * 0.6F);
            path.arcTo(innerEllipse, 10, 160);
            path.lineTo(left, top + height * 0.5F);
            path.close();

            ShapeDrawable firstShape = new ShapeDrawable(
                    new PathShape(path, theme.getMetrics().getButtonSize(), theme.getMetrics().getButtonSize())
            );
            firstShape.getPaint().setColor(Color.DKGRAY);

            ShapeDrawable secondShape = new ShapeDrawable(
                    new PathShape(path, theme.getMetrics().getButtonSize(), theme.getMetrics().getButtonSize())
            );
            secondShape.getPaint().setColor(Color.rgb(245, 245, 245));
            // Only the near-white shape is anti-aliased; the dark grey and blue shapes draw with
            // aliased edges.
            secondShape.getPaint().setAntiAlias(true);

            ShapeDrawable thirdShape = new ShapeDrawable(
                    new PathShape(path, theme.getMetrics().getButtonSize(), theme.getMetrics().getButtonSize())
            );
            thirdShape.getPaint().setColor(Color.argb(200, 0, 191, 255));

            d = stateDrawable3(stateFirst, firstShape, stateSecond, secondShape, stateThird, thirdShape);
        } catch (Exception e) {
        }
        return d;
    }
}
