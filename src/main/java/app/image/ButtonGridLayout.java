/*
 * Builds a one-row toolbar of five square buttons on a gradient background. The constructor order
 * matters: initButtons creates the views and gives them ids, click listeners and state-dependent
 * icons, using BackgroundFactory fallbacks when an icon builder returns null. buildLayout then
 * places those views, and the gradient background is set last. updateEnabled later enables or
 * disables back, forward and refresh from a History, which switches their icons between the
 * disabled and enabled colours.
 */
package app.image;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

final class ButtonGridLayout extends TableLayout {
    Activity activity;

    Theme theme;
    Settings settings;

    View backButton;
    View forwardButton;
    View refreshButton;
    View buttonFour;
    View buttonZero;

    /**
     * This field initialiser runs after super(activity) and before the constructor body, so the
     * fallbacks are already available when initButtons runs.
     */
    BackgroundFactory backgrounds = new BackgroundFactory(this);

    public ButtonGridLayout(Activity activity,
                            Theme theme,
                            Settings settings) {
        super(activity);

        this.activity = activity;
        this.settings = settings;
        this.theme = theme;

        initButtons();
        buildLayout();
        setBackgroundDrawable(ButtonDrawables.gradientBackground(this.theme));
    }

    /**
     * Plain Views act as the buttons, and all of their visuals come from the background drawable.
     * Setting a click listener also makes the view clickable.
     */
    private View createButton(View.OnClickListener listener) {
        View b = new View(this.activity);
        b.setOnClickListener(listener);
        return b;
    }

    /**
     * Each button sits centred in its own RelativeLayout cell at a fixed buttonSize square, so the
     * icons' PathShape reference box equals the view size and the paths draw unscaled. Cells go
     * into a single TableRow in the order back, forward, refresh, buttonZero, buttonFour.
     * setStretchAllColumns spreads them across the table width.
     */
    private void buildLayout() {
        TableRow row = new TableRow(this.activity);

        int buttonWidth = this.theme.getMetrics().getButtonSize();
        int buttonHeight = this.theme.getMetrics().getButtonSize();

        TableRow.LayoutParams p1 = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        p1.column = 0;

        TableRow.LayoutParams p2 = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        p2.column = 0;

        TableRow.LayoutParams p3 = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        p3.column = 0;

        TableRow.LayoutParams p4 = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        p4.column = 0;

        TableRow.LayoutParams p5 = new TableRow.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        p5.column = 0;

        this.setStretchAllColumns(true);

        RelativeLayout cell;
        RelativeLayout.LayoutParams buttonParams;

        cell = new RelativeLayout(this.activity);
        buttonParams = LayoutParamsFactory.withSize(
                buttonWidth,
                buttonHeight);
        buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cell.addView(this.backButton, buttonParams);
        row.addView(cell, p1);

        cell = new RelativeLayout(this.activity);
        buttonParams = LayoutParamsFactory.withSize(
                buttonWidth,
                buttonHeight);
        buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cell.addView(this.forwardButton, buttonParams);
        row.addView(cell, p2);

        cell = new RelativeLayout(this.activity);
        buttonParams = LayoutParamsFactory.withSize(
                buttonWidth,
                buttonHeight);
        buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cell.addView(this.refreshButton, buttonParams);
        row.addView(cell, p3);

        cell = new RelativeLayout(this.activity);
        buttonParams = LayoutParamsFactory.withSize(
                buttonWidth,
                buttonHeight);
        buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cell.addView(this.buttonZero, buttonParams);
        row.addView(cell, p4);

        cell = new RelativeLayout(this.activity);
        buttonParams = LayoutParamsFactory.withSize(
                buttonWidth,
                buttonHeight);
        buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        cell.addView(this.buttonFour, buttonParams);
        row.addView(cell, p5);

        // The row fills the table's width and takes its own content height.
        LayoutParams params = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        this.addView(row, params);
    }

    /**
     * Back, forward and refresh get three-state icons: EMPTY_STATE_SET is the catch-all dark grey
     * shown while disabled, ENABLED_STATE_SET is near-white, and pressed-while-enabled is blue.
     * buttonZero and buttonFour only have a white default and a blue pressed state, so disabling
     * them would not change their colour.
     */
    private void initButtons() {
        backButton = createButton(new BackClickListener(this));
        // The fixed ids 200 to 204 are assigned here and are not read anywhere else in this class.
        backButton.setId(201);
        Drawable d = ButtonDrawables.backIcon(
                theme,
                EMPTY_STATE_SET,
                ENABLED_STATE_SET,
                PRESSED_ENABLED_STATE_SET
        );
        if (d == null) {
            backButton.setBackgroundDrawable(backgrounds.backFallback());
        } else {
            backButton.setBackgroundDrawable(d);
        }
        backButton.setClickable(true);
        forwardButton = createButton(new ForwardClickListener(this));
        forwardButton.setId(202);
        d = ButtonDrawables.forwardIcon(
                theme,
                EMPTY_STATE_SET,
                ENABLED_STATE_SET,
                PRESSED_ENABLED_STATE_SET
        );
        if (d == null) {
            forwardButton.setBackgroundDrawable(backgrounds.forwardFallback());
        } else {
            forwardButton.setBackgroundDrawable(d);
        }

        refreshButton = createButton(new RefreshClickListener(this));
        refreshButton.setId(203);
        d = ButtonDrawables.refreshIcon(
                theme,
                EMPTY_STATE_SET,
                ENABLED_STATE_SET,
                PRESSED_ENABLED_STATE_SET
        );
        if (d != null) refreshButton.setBackgroundDrawable(d);
        else refreshButton.setBackgroundDrawable(backgrounds.refreshFallback());


        buttonZero = createButton(new ZeroClickListener(this));
        buttonZero.setId(200);
        d = ButtonDrawables.ejectIcon(
                theme,
                EMPTY_STATE_SET,
                PRESSED_ENABLED_STATE_SET
        );
        if (d != null) buttonZero.setBackgroundDrawable(d);
        else buttonZero.setBackgroundDrawable(backgrounds.ejectFallback());


        buttonFour = createButton(new FourthClickListener(this));
        buttonFour.setId(204);
        d = ButtonDrawables.playPauseIcon(
                theme,
                EMPTY_STATE_SET,
                PRESSED_ENABLED_STATE_SET);
        if (d != null) buttonFour.setBackgroundDrawable(d);
        else buttonFour.setBackgroundDrawable(backgrounds.playPauseFallback());
    }

    /**
     * Only the three navigation buttons follow the history; buttonZero and buttonFour keep their
     * enabled state.
     */
    void updateEnabled(History history) {
        backButton.setEnabled(
                history.canGoBack()
        );
        forwardButton.setEnabled(
                history.canGoForward()
        );
        refreshButton.setEnabled(
                history.canRefresh()
        );
    }


}
