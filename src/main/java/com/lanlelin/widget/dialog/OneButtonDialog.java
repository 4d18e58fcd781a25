/*
 * Single-button notice dialog: onCreate inflates the one-button layout at the shared content
 * width, hides or fills the content text, and passes the button click to ActionClickListener. show
 * calls BaseDialog.show, with its context check, inside an extra try/catch that prints any
 * exception.
 */
package com.lanlelin.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanlelin.widget.R;

import app.player.support.ActionClickListener;

public class OneButtonDialog extends BaseDialog {
    public TextView contentView;
    public TextView confirmView;

    protected OneButtonDialog() {
        super(null, 0);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.cys_dialog_one_buttom, null);
        setContentView(view, getContentLayoutParams());

        contentView = findViewById(R.id.tv_content);
        confirmView = findViewById(R.id.tv_know);

        // isEmpty(null) is true, so the content view is set to GONE.
        if (TextUtils.isEmpty(null)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(null);
        }

        // The label is replaced only by non-empty text; otherwise the layout's own button label
        // stays.
        if (!TextUtils.isEmpty(null)) {
            confirmView.setText(null);
        }

        confirmView.setOnClickListener(new ActionClickListener(this, 6));
    }


    @Override
    public final void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
