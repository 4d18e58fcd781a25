package com.drarorix.lyb.widget.radio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarorix.feedback.R;

import app.player.support.ActionClickListener;
import app.player.support.Callback2;
import app.player.support.RadioItem;

import java.util.ArrayList;

/**
 * A row of options of which at most one is selected (ActionClickListener type 0 does the
 * selecting). The selected value is "" until the user picks one.
 */
public abstract class BaseRadioView extends LinearLayout {
    public final ArrayList<RadioItem> items = new ArrayList<>();
    public String selectedValue = "";
    public Callback2 callback;

    public BaseRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        ActionClickListener listener = new ActionClickListener(this, 0);
        for (String option : getOptions()) {
            TextView view = new TextView(context);
            view.setText(option);
            view.setGravity(Gravity.CENTER);
            view.setPadding(padding, padding, padding, padding);
            view.setBackgroundResource(R.drawable.lyb_selector_complaint_bg);
            view.setOnClickListener(listener);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMarginEnd(padding);
            addView(view, params);
            RadioItem item = new RadioItem(view, option);
            item.deselect();
            items.add(item);
        }
    }

    /** The values offered, in display order. */
    public abstract String[] getOptions();

    public void setRadioCallback(Callback2 callback) {
        this.callback = callback;
    }

    public String getSelectTag() {
        return selectedValue;
    }
}
