/*
 * One digit box holding an EditText for typing and a TextView that shows the typed character; only
 * one of the two is visible at a time. The parent VerifyCodeInputView sets its state. INPUT
 * focuses the edit field and attaches a delete-key listener, the other states drop focus, and
 * every state except FINISHED clears both texts. A non-blank entry is copied into the TextView and
 * reported through VerifyCodeCallback.onTextChange, and the delete key reports onDel.
 */
package com.melvetro.login.main.verify.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melvetro.login.R;
import com.melvetro.login.api.SimpleTextWatcher;
import com.melvetro.login.utils.InputBoardUtils;

import app.player.support.ViewUtils2;

public class VerifyCodeItemView extends LinearLayout {

    /**
     * Box states set through setState and read by the parent's refreshDel.
     */
    public static final int IDLE = 0, FINISHED = 1, INPUT = 2;

    private EditText mEdtNumView;
    private TextView mTvNumView;
    /**
     * Changes only in setState; inputFinished reads the TextView text instead.
     */
    private int mState = IDLE;
    private VerifyCodeCallback mCallback;

    private void initView(Context context) {
        if (context == null) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.layout_view_verify_code_item, this);
        mEdtNumView = findViewById(R.id.edt_num);
        // Blank or whitespace-only text shows the edit field again without telling the parent.
        // Other text is copied untrimmed into the TextView, which is then shown.
        mEdtNumView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    refreshState(false);
                } else if (TextUtils.isEmpty(s.toString().trim())) {
                    refreshState(false);
                } else {
                    ViewUtils2.setText(mTvNumView, s.toString());
                    refreshState(true);
                    if (mCallback != null) {
                        mCallback.onTextChange();
                    }
                }
            }
        });
        // Assigned after the watcher is registered; the watcher only runs on later edits.
        mTvNumView = findViewById(R.id.tv_num);
    }

    /**
     * true shows the TextView and hides the EditText, false does the reverse.
     */
    private void refreshState(boolean isMax) {
        ViewUtils2.setVisibility(isMax ? View.GONE : View.VISIBLE, mEdtNumView);
        ViewUtils2.setVisibility(isMax ? View.VISIBLE : View.GONE, mTvNumView);
    }

    public VerifyCodeItemView(Context context) {
        this(context, null);
    }

    public CharSequence getVerifyCode() {
        // Reads the TextView, so typed text counts only once the watcher has copied it.
        return mTvNumView != null ? mTvNumView.getText() : "";
    }

    /**
     * Also removes focusability, so the box cannot take focus again until setState(INPUT).
     */
    public void hideSoft() {
        if (mEdtNumView != null) {
            mEdtNumView.clearFocus();
            mEdtNumView.setFocusable(false);
            mEdtNumView.setFocusableInTouchMode(false);
            // The cast requires the view's context to be an Activity.
            InputBoardUtils.hideKeyBoard((Activity) mEdtNumView.getContext(), mEdtNumView);
        }
    }

    public boolean inputFinished() {
        // A box counts as filled when its TextView is not empty.
        boolean finished = mTvNumView != null && !TextUtils.isEmpty(mTvNumView.getText());
        ViewUtils2.setVisibility(finished ? View.GONE : View.VISIBLE, mEdtNumView);
        ViewUtils2.setVisibility(finished ? View.VISIBLE : View.GONE, mTvNumView);
        refreshState(finished);
        return finished;
    }

    public boolean isFinishState() {
        return mState == FINISHED;
    }

    public boolean isInputState() {
        return mState == INPUT;
    }

    public void setCallback(VerifyCodeCallback mCallback) {
        this.mCallback = mCallback;
    }

    public void setState(int state) {
        mState = state;
        // INPUT shows the EditText; IDLE and FINISHED show the TextView.
        refreshState(mState != INPUT);

        if (state == INPUT) {
            if (mEdtNumView != null) {
                mEdtNumView.setFocusable(true);
                mEdtNumView.setFocusableInTouchMode(true);
                mEdtNumView.requestFocus();
                // Only the box with id vci_input opens the keyboard, after 300 ms.
                if (getId() == R.id.vci_input)
                    InputBoardUtils.showKeyBoard((Activity) mEdtNumView.getContext(), mEdtNumView, 300);
            }
        } else if (mEdtNumView != null) {
            mEdtNumView.setFocusable(false);
            mEdtNumView.setFocusableInTouchMode(false);
            mEdtNumView.clearFocus();
        }

        // Moving a box to IDLE or INPUT erases its character. The watcher then sees empty text, so
        // it only toggles visibility and does not notify the parent.
        if (state != FINISHED) {
            if (mEdtNumView != null) mEdtNumView.setText("");
            if (mTvNumView != null) mTvNumView.setText("");
        }

        if (state == INPUT) {
            if (mEdtNumView != null) {
                // The delete-key listener is attached 300 ms later on the main looper.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEdtNumView.setOnKeyListener(new OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {
                                // 监听删除键
                                if (keyCode == KeyEvent.KEYCODE_DEL && mCallback != null) {
                                    mCallback.onDel();
                                }
                                // Returning false lets the EditText still handle the key itself.
                                return false;
                            }
                        });
                    }
                }, 300);
            }
        } else if (mEdtNumView != null) {
            // Other states detach it, so only a box in INPUT reports the delete key.
            mEdtNumView.setOnKeyListener(null);
        }

        // When the last box is filled, the keyboard is hidden. A tap on its character resets that
        // box to INPUT and reopens the keyboard after 100 ms.
        if (state == FINISHED && getId() == R.id.vci_input5) {
            ViewUtils2.setClickListener(mTvNumView, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setState(INPUT);
                    if (mEdtNumView != null)
                        InputBoardUtils.showKeyBoard((Activity) mEdtNumView.getContext(), mEdtNumView, 100);
                }
            });
            hideSoft();
        }
    }

    public VerifyCodeItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children are inflated in the constructor, so they exist before the parent's
        // onFinishInflate collects the boxes.
        setOrientation(VERTICAL);
        initView(context);
    }
}
