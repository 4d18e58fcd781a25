/*
 * Builds one styled SpannableStringBuilder by chained calls, where each non-empty piece gets its
 * own size and color, and link pieces also get a tap handler drawn without underline. Every
 * instance owns a single buffer, so create() must be called again for each new text. build() hands
 * back that same live buffer, so anything appended after build() also changes text already
 * returned.
 */
package com.melvetro.login.utils.span;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import app.player.support.ResourceUtils;

/**
 * 构建一些基本SpannableStringBuilder的工具类
 */
public class LoginSpanUtils {
    /**
     * The only buffer every append writes into, created once in the constructor and never
     * replaced.
     */
    SpannableStringBuilder stringBuilder;


    private LoginSpanUtils() {
        stringBuilder = new SpannableStringBuilder();
    }

    public static LoginSpanUtils create() {
      return  new LoginSpanUtils();
    }

    /**
     * @param size 单位dp
     */
    public LoginSpanUtils append(String content,final int size,@ColorRes final int color) {
        // Null or empty content is skipped without adding a span, and the chain still continues.
        if (!TextUtils.isEmpty(content)) {
            // The start is taken before appending so the spans cover just the new piece, e.g. a
            // buffer holding "Agree " (6 chars) plus "Terms" gives spans over 6 to 11.
            final int start = stringBuilder.length();
            stringBuilder.append(content);
            // Passing true makes the size count as dp. EXCLUSIVE_EXCLUSIVE keeps later appends at
            // the end from taking on this style.
            stringBuilder.setSpan(new AbsoluteSizeSpan(size, true), start, stringBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(color)), start,
                    stringBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }


    /**
     * @param size 单位dp
     */
    public LoginSpanUtils appendLink(String content, final int size, final @ColorRes int textColor, final ClickableSpan clickableSpan) {
        if (!TextUtils.isEmpty(content)) {
            final int start = stringBuilder.length();
            stringBuilder.append(content);
            // Wraps the given span so that only its onClick is used and its own drawing style is
            // ignored. If clickableSpan is null, the text is still styled but a tap does nothing.
            stringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick( @NonNull  View view) {
                    if (clickableSpan != null) {
                        clickableSpan.onClick(view);
                    }
                }

                @Override
                public void updateDrawState( @NonNull  TextPaint ds) {
                    // super sets the default link color and underline, so it must run first for
                    // the three overrides below to take effect. dpToPx turns the dp size into the
                    // pixels that TextPaint expects.
                    super.updateDrawState(ds);
                    ds.setColor(ResourceUtils.getColor(textColor));
                    ds.setTextSize(ResourceUtils.dpToPx(size));
                    ds.setUnderlineText(false);
                }
            }, start, stringBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder build(){
        return stringBuilder;
    }
}
