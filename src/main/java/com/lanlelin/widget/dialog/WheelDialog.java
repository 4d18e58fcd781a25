/*
 * Wheel picker dialog: onCreate inflates the wheel layout at the shared width, sets the
 * WheelView's offset, selection and items, fills the title and button labels, and wires cancel and
 * confirm to WheelClickListener as 0 and 1.
 */
package com.lanlelin.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanlelin.widget.R;
import com.lanlelin.widget.view.wheel.WheelView;

import app.player.support.CollectionUtils;
import app.player.support.ViewUtils2;
import app.player.support.WheelClickListener;

import java.util.Collection;

//公共滚轮弹窗
public class WheelDialog extends BaseDialog {
    public TextView titleView;
    public WheelView wheelView;
    public TextView confirmView;
    public TextView cancelView;

    /**
     * Used for both the wheel's offset and its starting selection.
     */
    public static final int DEFAULT_INDEX = 0;

    protected WheelDialog() {
        super(null, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.cys_dialog_wheel, null);
        setContentView(view, getContentLayoutParams());

        titleView = findViewById(R.id.tv_title);
        wheelView = findViewById(R.id.wv_content);
        confirmView = findViewById(R.id.tv_confirm);
        cancelView = findViewById(R.id.tv_cancel);

        if (wheelView != null) {
            // Offset and selection are both set to 0 before any items are given.
            wheelView.setOffset(DEFAULT_INDEX);

            wheelView.setSeletion(DEFAULT_INDEX);

            if (CollectionUtils.isAnyEmpty(new Collection[]{null})) {
                wheelView.setItems(null);
            }
        }


        // A null title hides the title view, and the !isEmpty checks fail on null, so both buttons
        // keep their layout labels.
        ViewUtils2.setVisibility(TextUtils.isEmpty(null) ? View.GONE : View.VISIBLE, titleView);
        ViewUtils2.setSpannedText(titleView, null);

        if (!TextUtils.isEmpty(null)) {
            confirmView.setText(null);
        }

        if (!TextUtils.isEmpty(null)) {
            cancelView.setText(null);
        }

        // The null check above covers only the wheel; the two buttons must exist in the layout.
        cancelView.setOnClickListener(new WheelClickListener(this, 0));
        confirmView.setOnClickListener(new WheelClickListener(this, 1));
    }
}
