/*
 * Holds the feedback text box and a label for how many characters remain. The label is built from
 * a string resource with the number colored by its value, and shows 200 once inflated; the input
 * gets a hint and a TextChangeWatcher bound to this view. getMessage reads the typed text back.
 */
package com.drarorix.lyb.widget.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarorix.feedback.R;

import app.player.support.ResourceUtils;
import app.player.support.shared.core.util.MessageCallback;
import app.player.support.TextChangeWatcher;

/**
 * 意见反馈输入界面
 */
public class LybMessageView extends LinearLayout {

    public MessageCallback callback;

    public static final int defaultValue = 0;

    /**输入内容*/
    public EditText inputView;
    /**还可以输入数量*/
    public TextView remainCountView;

    public LybMessageView(Context context) {
        super(context);
    }

    public LybMessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LybMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A count above 0 uses the high color, and 0 or less uses red, e.g. 0 left shows the zero in
     * red.
     */
    public final void updateRemainCount(int count) {
        if (this.remainCountView != null) {
            int color = ResourceUtils.getColor(R.color.lyb_red_color);
            int highColor = ResourceUtils.getColor(R.color.lyb_color_high_color);
            if (count > 0) {
                color = highColor;
            }
            String countString = String.valueOf(count);
            String showText = getContext().getString(R.string.lyb_remain_input_text_tip, countString);
            // The span covers the first place the count's digits appear in the formatted text.
            int start = showText.indexOf(countString);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(showText);
            // A color that resolves to -1 gets no span, so the number keeps the label's own color.
            if (color != -1) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(color), start, countString.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            remainCountView.setText(spannableStringBuilder);
        }
    }

    /**意见反馈内容*/
    public String getMessage() {
        // Returns an empty string, never null, when the view or its text is missing or empty.
        if (inputView != null && inputView.getText() != null) {
            String text = inputView.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                return inputView.getText().toString();
            }
        }
        return "";
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.remainCountView = findViewById(R.id.tv_remain_input);
        // The label starts at 200 regardless of the input's initial text.
        this.updateRemainCount(200);
        this.inputView = this.findViewById(R.id.et_content);
        if (this.inputView != null) {
            this.inputView.setHint(ResourceUtils.getString(R.string.lyb_edit_content_hint));
            this.inputView.addTextChangedListener(new TextChangeWatcher(this, 1));
        }
    }

    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }
}
