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

    View buttonOne;
    View buttonTwo;
    View buttonThree;
    View buttonFour;
    View buttonZero;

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

    private View createButton(View.OnClickListener listener) {
        View b = new View(this.activity);
        b.setOnClickListener(listener);
        return b;
    }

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

        RelativeLayout outer2;
        RelativeLayout.LayoutParams inner2;

        outer2 = new RelativeLayout(this.activity);
        inner2 = LayoutParamsFactory.withSize(
                buttonWidth,
                buttonHeight);
        inner2.addRule(RelativeLayout.CENTER_IN_PARENT);
        outer2.addView(this.buttonOne, inner2);
        row.addView(outer2, p1);

        outer2 = new RelativeLayout(this.activity);
        inner2 = LayoutParamsFactory.withSize(
                buttonWidth,
                buttonHeight);
        inner2.addRule(RelativeLayout.CENTER_IN_PARENT);
        outer2.addView(this.buttonTwo, inner2);
        row.addView(outer2, p2);

        outer2 = new RelativeLayout(this.activity);
        inner2 = LayoutParamsFactory.withSize(
                buttonWidth,
                buttonHeight);
        inner2.addRule(RelativeLayout.CENTER_IN_PARENT);
        outer2.addView(this.buttonThree, inner2);
        row.addView(outer2, p3);

        outer2 = new RelativeLayout(this.activity);
        inner2 = LayoutParamsFactory.withSize(
                buttonWidth,
                buttonHeight);
        inner2.addRule(RelativeLayout.CENTER_IN_PARENT);
        outer2.addView(this.buttonZero, inner2);
        row.addView(outer2, p4);

        outer2 = new RelativeLayout(this.activity);
        inner2 = LayoutParamsFactory.withSize(
                buttonWidth,
                buttonHeight);
        inner2.addRule(RelativeLayout.CENTER_IN_PARENT);
        outer2.addView(this.buttonFour, inner2);
        row.addView(outer2, p5);

        LayoutParams params = new LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        this.addView(row, params);
    }

    private void initButtons() {
        buttonOne = createButton(new FirstClickListener(this));
        buttonOne.setId(201);
        Drawable d = ButtonDrawables.playIcon(
                theme,
                EMPTY_STATE_SET,
                ENABLED_STATE_SET,
                PRESSED_ENABLED_STATE_SET
        );
        if (d == null) {
            buttonOne.setBackgroundDrawable(backgrounds.playFallback());
        } else {
            buttonOne.setBackgroundDrawable(d);
        }
        buttonOne.setClickable(true);
        buttonTwo = createButton(new SecondClickListener(this));
        buttonTwo.setId(202);
        d = ButtonDrawables.arrowIcon(
                theme,
                EMPTY_STATE_SET,
                ENABLED_STATE_SET,
                PRESSED_ENABLED_STATE_SET
        );
        if (d == null) {
            buttonTwo.setBackgroundDrawable(backgrounds.arrowFallback());
        } else {
            buttonTwo.setBackgroundDrawable(d);
        }

        buttonThree = createButton(new ThirdClickListener(this));
        buttonThree.setId(203);
        d = ButtonDrawables.replayIcon(
                theme,
                EMPTY_STATE_SET,
                ENABLED_STATE_SET,
                PRESSED_ENABLED_STATE_SET
        );
        if (d != null) buttonThree.setBackgroundDrawable(d);
        else buttonThree.setBackgroundDrawable(backgrounds.replayFallback());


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

    void updateEnabled(History history) {
        buttonOne.setEnabled(
                history.canGoBack()
        );
        buttonTwo.setEnabled(
                history.canGoForward()
        );
        buttonThree.setEnabled(
                history.canRefresh()
        );
    }


}
