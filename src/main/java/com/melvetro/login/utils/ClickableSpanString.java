/*
 * A clickable text span that colours its range and sends taps to the privacy-policy or
 * user-agreement callback, depending on the flag it was built with, ignoring taps that come less
 * than 800 ms after the last accepted one.
 */
package com.melvetro.login.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.melvetro.login.main.privacy.IPrivacyClickListener;
import com.login.base.repository.UiModel;

public class ClickableSpanString extends ClickableSpan {

    public static final int FLAG_PRIVACY = 0;
    public static final int FLAG_AGREEMENT = 1;

    private final IPrivacyClickListener mCallback;
    private final int mFlag;
    private final int mClickColor;
    /**
     * Time of the last accepted tap; starting at 0 lets the first tap through.
     */
    private long mLastMill = 0;

    public ClickableSpanString(int flag, int color, IPrivacyClickListener listener) {
        mFlag = flag;
        mClickColor = color;
        mCallback = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        long last = System.currentTimeMillis();
        // Only accepted taps move mLastMill, so taps at 1000, 1500 and 1900 ms fire only at 1000
        // and 1900. A flag other than the two constants still updates the time but calls nothing.
        if (last - mLastMill >= 800) {
            mLastMill = last;
            if (mFlag == FLAG_PRIVACY) {
                if (mCallback != null) {
                    mCallback.onPrivacyClick();
                }
            } else if (mFlag == FLAG_AGREEMENT) {
                if (mCallback != null) {
                    mCallback.onUserProtocolClick();
                }
            }
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(mClickColor);
        // Underlined only when the colour style is off.
        ds.setUnderlineText(!UiModel.getInstance().isPrivacyColorStyle());
    }
}
