/*
 * List picker dialog: onCreate inflates the list layout at the shared width and finds the title,
 * list, confirm and cancel views. It then applies the texts and queues further work on the
 * ListView. Both buttons go to ListViewClickListener, which tells them apart by its second
 * argument: 0 for cancel, 1 for confirm.
 */
package com.lanlelin.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlelin.widget.R;

import app.player.support.DelayedRunnable;
import app.player.support.ListViewClickListener;
import app.player.support.ViewUtils2;

/**
 * 基于系统Dialog实现的通用列表弹窗
 */

public class ListViewDialog extends BaseDialog {
    public TextView titleView;
    public ListView listView;
    public TextView confirmView;
    public TextView cancelView;

    public static final int DEFAULT_INDEX = 0;

    protected ListViewDialog() {
        super(null, 0);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.cys_dialog_listview, null);
        setContentView(view, getContentLayoutParams());

        titleView = findViewById(R.id.tv_title);
        listView = findViewById(R.id.lv_list);
        confirmView = findViewById(R.id.tv_confirm);
        cancelView = findViewById(R.id.tv_cancel);

        // With null text, isEmpty is true, so the title is hidden; the two !isEmpty tests below
        // fail, and the buttons keep their layout labels.
        ViewUtils2.setVisibility(TextUtils.isEmpty(null) ? View.GONE : View.VISIBLE, titleView);
        ViewUtils2.setSpannedText(titleView, null);

        if (!TextUtils.isEmpty(null)) {
            confirmView.setText(null);
        }

        if (!TextUtils.isEmpty(null)) {
            cancelView.setText(null);
        }

        if (listView != null) {
            // The null check lets a layout without lv_list pass; post runs the runnable on the UI
            // thread after onCreate returns.
            listView.post(new DelayedRunnable(this, 13));
        }

        cancelView.setOnClickListener(new ListViewClickListener(this, 0));
        confirmView.setOnClickListener(new ListViewClickListener(this, 1));
    }
}
