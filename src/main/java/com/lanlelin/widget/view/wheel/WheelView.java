package com.lanlelin.widget.view.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical list of text items with one selected item; offset blank rows above and below let the
 * first and last items reach the middle.
 */
public class WheelView extends ScrollView {
    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    private int offset;
    private int selection;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    public void setOffset(int offset) {
        this.offset = Math.max(0, offset);
        refresh();
    }

    public void setSeletion(int selection) {
        this.selection = selection;
        refresh();
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        refresh();
    }

    private void refresh() {
        container.removeAllViews();
        for (int i = 0; i < offset; i++) {
            container.addView(row(""));
        }
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView row = row(items.get(i));
            row.setTextColor(i == selection ? Color.parseColor("#222222") : Color.parseColor("#999999"));
            row.setOnClickListener(v -> setSeletion(index));
            container.addView(row);
        }
        for (int i = 0; i < offset; i++) {
            container.addView(row(""));
        }
    }

    private TextView row(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
