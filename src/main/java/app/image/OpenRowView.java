/*
 * Lays out a row with a text label on the left and a fixed-id button on the right. showItem fills
 * the label from a ListItem, keeps the item's link on this view and makes the row visible. The
 * button's click listener is built with this view.
 */
package app.image;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

class OpenRowView extends RelativeLayout {
    TextView label;
    Activity activity;
    String link;

    public OpenRowView(Activity activity) {
        super(activity);
        this.activity = activity;

        label = new TextView(activity);
        label.setId(1011);

        Button b = new Button(activity);
        b.setText("打开");
        b.setId(1017);
        b.setOnClickListener(new OpenClickListener(this));

        RelativeLayout.LayoutParams buttonParams = LayoutParamsFactory.forButton();
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);

        RelativeLayout.LayoutParams labelParams = LayoutParamsFactory.forLabel();
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // LEFT_OF refers to the button by its id, so the id must be set before this rule is added.
        // The rule keeps the label from running under the button.
        labelParams.addRule(RelativeLayout.LEFT_OF, b.getId());

        addView(b, buttonParams);
        addView(label, labelParams);
    }

    void showItem(ListItem item) {
        label.setText(item.title);
        link = item.link;
        setVisibility(View.VISIBLE);
    }
}
