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

        RelativeLayout.LayoutParams b2 = LayoutParamsFactory.forButton();
        b2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        b2.addRule(RelativeLayout.CENTER_VERTICAL);

        RelativeLayout.LayoutParams tv2 = LayoutParamsFactory.forLabel();
        tv2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tv2.addRule(RelativeLayout.LEFT_OF, b.getId());

        addView(b, b2);
        addView(label, tv2);
    }

    void showItem(ListItem item) {
        label.setText(item.title);
        link = item.link;
        setVisibility(View.VISIBLE);
    }
}
