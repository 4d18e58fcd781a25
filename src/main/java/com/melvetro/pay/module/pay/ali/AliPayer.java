package com.melvetro.pay.module.pay.ali;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.player.support.PayLog;
import app.player.support.PaySubscriber;
import app.player.support.PrefixConfirmListener;
import app.player.support.PayCallback;
import app.player.support.Payer;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>
 * Description:
 * 阿里支付
 */
public class AliPayer extends Payer implements LifecycleObserver {

    /*Activity*/
    public FragmentActivity activity;

    /**
     * The activity may be null. Then no lifecycle observer is added, and onRelease only runs if it
     * is called directly.
     */
    public AliPayer(
            FragmentActivity activity, String orderId, PayCallback payCallback
    ) {
        super(orderId, payCallback);
        this.activity = activity;
        if (null != activity) {
            activity.getLifecycle().addObserver(this);
        }
    }

    @Override
    public final void pay() {
        Flowable.create(new PrefixConfirmListener(this, 2), BackpressureStrategy.ERROR)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new PaySubscriber(this, 0));
    }

    /**
     * Runs when the host activity is destroyed. It drops the activity, callback and pay data so
     * they are not held after destruction. The observer is removed before the activity reference
     * is cleared.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onRelease() {
        PayLog.printWithTag("paySdk", "onRelease");
        if (null != activity) {
            activity.getLifecycle().removeObserver(this);
        }
        activity = null;
        callback = null;
        payData = null;
    }

}
