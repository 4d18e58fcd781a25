/*
 * A row of digit boxes collected after inflation. Its states are kept in step: filled boxes are
 * FINISHED, the first empty box is INPUT, and later empty boxes are IDLE. A delete key in a box
 * walks focus backward through refreshDel, and typing reruns refreshState. When every box holds a
 * character it calls IVerifyCodeInputCallback.toVerify, and getVerifyCode joins the box texts in
 * order.
 */
package com.melvetro.login.main.verify.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.melvetro.login.R;
import com.melvetro.login.main.verify.api.IVerifyCodeInputCallback;

import app.player.support.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class VerifyCodeInputView extends LinearLayout {

    /**
     * List order is both the character order of the code and the order in which focus moves.
     */
    private final List<VerifyCodeItemView> mViewPairs = new ArrayList<>();

    private IVerifyCodeInputCallback mCallback;

    /**
     * A single listener shared by every box, registered in addViewPair.
     */
    private VerifyCodeCallback mVerifyCodeCallback = new VerifyCodeCallback() {
        @Override
        public void onDel() {
            refreshDel();
        }

        @Override
        public void onTextChange() {
            refreshState();
        }
    };

    public VerifyCodeInputView(Context context) {
        this(context, null);
    }

    /**
     * Null boxes, from ids absent in the layout, are skipped, so the list can hold fewer than six.
     */
    public void addViewPair(VerifyCodeItemView view) {
        if (view == null) {
            return;
        }
        mViewPairs.add(view);
        view.setCallback(mVerifyCodeCallback);
    }

    /**
     * For boxes holding "1" to "6" this returns "123456"; empty boxes add nothing, so partial
     * input gives a shorter string.
     */
    public String getVerifyCode() {
        StringBuilder s = new StringBuilder();
        for (VerifyCodeItemView view : mViewPairs) {
            if (view == null) {
                continue;
            }
            s.append(view.getVerifyCode());
        }
        return s.toString();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        addViewPair((VerifyCodeItemView) findViewById(R.id.vci_input));
        addViewPair((VerifyCodeItemView) findViewById(R.id.vci_input1));
        addViewPair((VerifyCodeItemView) findViewById(R.id.vci_input2));
        addViewPair((VerifyCodeItemView) findViewById(R.id.vci_input3));
        addViewPair((VerifyCodeItemView) findViewById(R.id.vci_input4));
        addViewPair((VerifyCodeItemView) findViewById(R.id.vci_input5));

        // The first pass makes the first box INPUT and the rest IDLE.
        refreshState();
    }

    /**
     * Scans from the last box toward the second and acts on the first box that is FINISHED or
     * INPUT. Example: boxes 0-2 finished and 3 in INPUT; boxes 5 and 4 are IDLE, so box 3 becomes
     * IDLE and box 2 becomes INPUT, which clears its digit. Index 0 is never checked as the
     * current box.
     */
    public void refreshDel() {
        int size = mViewPairs.size();
        for (int i = size - 1; i > 0; i--) {
            final VerifyCodeItemView currentView = mViewPairs.get(i);
            // Null when index i-1 is out of range.
            final VerifyCodeItemView preView = (CollectionUtils.isNotEmpty(mViewPairs) && i - 1 >= 0 && (i - 1) < mViewPairs.size()) ? mViewPairs.get(i - 1) : null;
            if (currentView != null) {
                if (currentView.isFinishState()) {
                    currentView.setState(VerifyCodeItemView.INPUT);
                    break;
                }
                if (currentView.isInputState()) {
                    currentView.setState(VerifyCodeItemView.IDLE);
                    if (preView != null) {
                        preView.setState(VerifyCodeItemView.INPUT);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Example: with boxes 0 and 1 filled, they become FINISHED, box 2 becomes INPUT, and boxes 3-5
     * become IDLE, with no callback. toVerify fires on each call made while all boxes are filled.
     */
    public void refreshState() {
        boolean isCompleted = true;
        boolean hasFocus = false;
        for (VerifyCodeItemView pair : mViewPairs) {
            if (pair == null) {
                continue;
            }
            // inputFinished also switches the box between its edit field and its text display.
            if (!pair.inputFinished()) {
                isCompleted = false;
                if (!hasFocus) {
                    hasFocus = true;
                    pair.setState(VerifyCodeItemView.INPUT);
                } else {
                    pair.setState(VerifyCodeItemView.IDLE);
                }
            } else {
                pair.setState(VerifyCodeItemView.FINISHED);
            }
        }
        if (isCompleted && mCallback != null) {
            mCallback.toVerify();
        }
    }

    public void setCallback(IVerifyCodeInputCallback callback) {
        this.mCallback = callback;
    }

    public VerifyCodeInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
