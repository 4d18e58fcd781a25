/*
 * A TextView that runs the resend countdown with RxJava. Tapping it or calling startCountDown
 * cancels any running countdown, shows the remaining seconds once a second while disabled, then
 * restores the resend text and re-enables itself when the range completes. A tap starts the
 * countdown before notifying the ICountDownCallback.
 */
package com.melvetro.login.main.verify.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melvetro.login.R;
import com.melvetro.login.main.verify.api.ICountDownCallback;

import app.player.support.ResourceUtils;
import app.player.support.ViewUtils2;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

@SuppressLint("AppCompatCustomView")
public class LoginCountDownView extends TextView {

    /**
     * 重新获取验证码时间
     */
    private static final long VERIFY_CODE_COUNT_DOWN_TIME = 60;
    private ICountDownCallback mCallback;
    private Disposable mCountDown;

    public LoginCountDownView(Context context) {
        this(context, null);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The countdown starts before the callback, so the view is already disabled while the
        // request is made.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCountDown();
                if (mCallback != null) {
                    mCallback.verifyCode();
                }
            }
        });
    }

    public void setCallback(ICountDownCallback callback) {
        this.mCallback = callback;
    }

    public void startCountDown() {

        // The old countdown is disposed first, so two intervals never write the label at once.
        stopCountDown();
        // intervalRange emits 61 values, 0 to 60: the first at once and then one each 1000 ms, so
        // the label runs from 60s down to 0s. It runs on RxJava's computation scheduler, hence
        // observeOn the main thread.
        Flowable<Long> ticks = Flowable.intervalRange(0L, VERIFY_CODE_COUNT_DOWN_TIME + 1, 0L, 1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
        Consumer<Long> onTick = new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                String timeStr = "重新获取验证码 (" + (VERIFY_CODE_COUNT_DOWN_TIME - aLong) + "s)";
                ViewUtils2.setText(LoginCountDownView.this, timeStr);
                setEnabled(false);
            }
        };
        // Runs after the value 60 (label "0s"); it does not run if the countdown is disposed.
        Action onComplete = new Action() {
            @Override
            public void run() throws Exception {
                ViewUtils2.setText(LoginCountDownView.this, ResourceUtils.getString(R.string.reget_verify_code));
                setEnabled(true);
            }
        };
        // The Disposable is kept so that stopCountDown can cancel the countdown.
        mCountDown = ticks.doOnNext(onTick).doOnComplete(onComplete).subscribe();
    }

    /**
     * Cancelling leaves the view disabled with its last countdown text, since the completion
     * action is skipped.
     */
    public void stopCountDown() {
        if (mCountDown != null) {
            mCountDown.dispose();
        }
        mCountDown = null;
    }

    public LoginCountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
