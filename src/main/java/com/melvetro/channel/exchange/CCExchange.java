/*
 * Runs a channel exchange. The Builder collects device identifiers, two flags, a timeout and a
 * back-fetch delay, and doExchange copies these into shared ChannelConfig statics. It then starts
 * two Flowable pipelines that share one ExchangeSession: a single-tick timer that fires after the
 * timeout, and a fetch that goes through the back-fetch step and the f1 task. Both deliver to
 * consumers on the main thread that get the same session, tracker, callback and key, and both
 * disposables are stored on the session.
 */
package com.melvetro.channel.exchange;

import android.content.Context;

import androidx.annotation.Keep;

import com.melvetro.channel.api.ICExchangeCallback;

import io.reactivex.schedulers.Schedulers;
import app.player.support.BackFetchFunction;
import app.player.support.CemTask;
import app.player.support.ChannelConfig;
import app.player.support.ExchangeErrorConsumer;
import app.player.support.ExchangeResultConsumer;
import app.player.support.ExchangeSession;
import app.player.support.ExchangeTracker;
import app.player.support.Logger;
import app.player.support.PayLog;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import java.util.concurrent.TimeUnit;

@Keep
public class CCExchange {
    private static final String TAG = "CCExchange";
    private final Builder builder;

    /**
     * Defaults are a timeout of 0 (raised to 1 in doExchange), a timeout unit of seconds and a
     * back-fetch delay of 300 ms; enableJl and playEventEnable start false.
     */
    @Keep
    public static class Builder {
        private String androidId;
        boolean enableJl;
        private String imei;
        boolean playEventEnable;
        private long timeout;
        private TimeUnit timeoutUnit = TimeUnit.SECONDS;
        private long backFetchTime = 300;
        private TimeUnit backFetchTimeUnit = TimeUnit.MILLISECONDS;

        /**
         * Builds a CCExchange from this builder and runs it at once, so each call starts a
         * separate exchange.
         */
        public void doExchange(Context context, String key, ICExchangeCallback callback) {
            new CCExchange(this).doExchange(context, key, callback);
        }

        public Builder setAndroidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder setBackFetchTime(long backFetchTime) {
            this.backFetchTime = backFetchTime;
            return this;
        }

        public Builder setBackFetchTimeUnit(TimeUnit backFetchTimeUnit) {
            this.backFetchTimeUnit = backFetchTimeUnit;
            return this;
        }

        public Builder setEnableJl(boolean enableJl) {
            this.enableJl = enableJl;
            return this;
        }

        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder setPlayEventEnable(boolean playEventEnable) {
            this.playEventEnable = playEventEnable;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setTimeoutUnit(TimeUnit timeoutUnit) {
            this.timeoutUnit = timeoutUnit;
            return this;
        }

        /**
         * Lists the identifiers, timeout and back-fetch settings but leaves out both flags;
         * doExchange logs it when PayLog.debug is set.
         */
        public String toString() {
            StringBuilder sb = new StringBuilder("Builder{");
            sb.append(", androidId='");
            sb.append(this.androidId);
            sb.append("', imei='");
            sb.append(this.imei);
            sb.append("', timeout=");
            sb.append(this.timeout);
            sb.append(", timeoutUnit=");
            sb.append(this.timeoutUnit);
            sb.append(", backFetchTime=");
            sb.append(this.backFetchTime);
            sb.append(", backFetchTimeUnit=");
            sb.append(this.backFetchTimeUnit);
            sb.append('}');
            return sb.toString();
        }
    }

    private CCExchange(Builder builder) {
        this.builder = builder;
    }

    public static Builder create() {
        return new Builder();
    }

    /**
     * Writes the shared static state before starting either pipeline, so a later exchange
     * overwrites the identifiers, key and flags left by an earlier one.
     */
    public void doExchange(Context context, String key, ICExchangeCallback callback) {
        if (this.builder == null) {
            return;
        }
        if (PayLog.debug) {
            Logger.log("CCExchange", "builder:" + this.builder);
        }
        ChannelConfig.imei = this.builder.imei;
        ChannelConfig.androidId = this.builder.androidId;
        ChannelConfig.exchangeKey = key;
        ChannelConfig.enableJl = this.builder.enableJl;
        ChannelConfig.playEventEnable = this.builder.playEventEnable;
        // The session object that both subscriptions below are stored on and passed to.
        ExchangeSession session = new ExchangeSession(5);
        long timeout = this.builder.timeout;
        TimeUnit timeoutUnit = this.builder.timeoutUnit;
        long backFetchTime = this.builder.backFetchTime;
        TimeUnit backFetchUnit = this.builder.backFetchTimeUnit;
        ExchangeTracker tracker = new ExchangeTracker(key);
        // Fall back to defaults for non-positive values and missing units.
        if (timeout <= 0) {
            timeout = 1;
        }
        if (timeoutUnit == null) {
            timeoutUnit = TimeUnit.SECONDS;
        }
        // Reports the timeout in milliseconds after the defaults are applied; for example, timeout
        // 0 with a null unit becomes 1 second and reports "1000".
        tracker.report("cc_timeout", String.valueOf(timeoutUnit.toMillis(timeout)));
        if (backFetchTime <= 0) {
            backFetchTime = 300;
        }
        if (backFetchUnit == null) {
            backFetchUnit = TimeUnit.MILLISECONDS;
        }
        // For example, backFetchTime -5 with a null unit becomes 300 ms and reports "300".
        tracker.report("cc_b_time", String.valueOf(backFetchUnit.toMillis(backFetchTime)));
        // intervalRange(0, 1, timeout, timeout, unit) emits the single value 0 once one timeout
        // period has passed and then completes; its result consumer is tagged 1 and its error
        // consumer 0, while the fetch's consumers use 2 and 1.
        session.timerDisposable = Flowable.intervalRange(0L, 1L, timeout, timeout, timeoutUnit).subscribeOn(Schedulers.trampoline()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ExchangeResultConsumer(session, tracker, callback, key, 1), new ExchangeErrorConsumer(session, tracker, callback, key, 0), Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
        // The fetch is subscribed on Schedulers.io() and passes through the back-fetch step with the
        // normalized delay. It then runs the f1 task and delivers on the main scheduler.
        session.exchangeDisposable = Flowable.create(new ExchangeSession(context, 4, tracker, callback), BackpressureStrategy.ERROR).subscribeOn(Schedulers.io()).map(new BackFetchFunction(session, context, key, backFetchTime, backFetchUnit, tracker, callback)).flatMap(new CemTask(context, tracker, "f1")).observeOn(AndroidSchedulers.mainThread()).subscribe(new ExchangeResultConsumer(session, tracker, callback, key, 2), new ExchangeErrorConsumer(session, tracker, callback, key, 1), Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);
    }
}
