/*
 * Two-button dialog driven by public fields: callers set the texts, listener and centerContent
 * before the dialog is first shown, because onCreate reads them once. An empty text hides the
 * title or content, or leaves a button with its layout label. Cancel and confirm both go to
 * TwoButtonClickListener, as 0 and 1.
 */
package com.lanlelin.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanlelin.widget.R;

import app.player.support.TwoButtonClickListener;
import app.player.support.TwoButtonListener;
import app.player.support.ViewUtils2;

/**
 * 基于系统Dialog实现的通用双按钮弹窗
 */

public class TwoButtonDialog extends BaseDialog {
    public TextView titleView;
    public TextView contentView;
    public TextView confirmView;
    public TextView cancelView;

    public SpannableStringBuilder titleText;
    public SpannableStringBuilder contentText;
    public SpannableStringBuilder confirmText;
    public SpannableStringBuilder cancelText;
    /**
     * Stored for outside use; nothing in this class calls it.
     */
    public TwoButtonListener listener;
    /**
     * When true, the content text is centred both horizontally and vertically.
     */
    public boolean centerContent = false;

    public TwoButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.cys_dialog_two_button, null);
        setContentView(view, getContentLayoutParams());

        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        confirmView = findViewById(R.id.tv_confirm);
        cancelView = findViewById(R.id.tv_cancel);

        // A null or zero-length title hides the title view.
        ViewUtils2.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE, titleView);
        ViewUtils2.setSpannedText(titleView, titleText);

        if (TextUtils.isEmpty(contentText)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(contentText);
            // With no title, the content is the main text, so it is enlarged to 18dp; with a
            // title, it keeps the layout's size.
            if (TextUtils.isEmpty(titleText)) {
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
            }
        }


        // Applied even when the content view is hidden, where it has no visible effect.
        if (centerContent) {
            contentView.setGravity(Gravity.CENTER);
        }

        // Empty button texts leave the layout's default labels in place.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }

        cancelView.setOnClickListener(new TwoButtonClickListener(this, 0));
        confirmView.setOnClickListener(new TwoButtonClickListener(this, 1));
    }


}
