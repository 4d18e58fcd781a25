package app.player.support;

import android.graphics.Point;

import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.melvetro.channel.api.ICExchangeCallback;

import io.reactivex.internal.subscribers.LambdaSubscriber;

import java.util.List;

public final class ExchangeErrorConsumer implements ValueAcceptor, DefaultTrackSelector.TrackInfo.Factory {
    public final int mode;
    public final Object holder;
    public final String name;
    public final Object tracker;
    public final Object callback;

    public ExchangeErrorConsumer(ReflectiveTarget reflectiveTarget, Tracker tracker, ICExchangeCallback iCExchangeCallback, String str, int mode) {
        this.mode = mode;
        this.holder = reflectiveTarget;
        this.tracker = tracker;
        this.callback = iCExchangeCallback;
        this.name = str;
    }

    public ExchangeErrorConsumer(DefaultTrackSelector.Parameters parameters, String str, int[] iArr, Point point) {
        this.mode = 3;
        this.holder = parameters;
        this.name = str;
        this.tracker = iArr;
        this.callback = point;
    }

    @Override
    public final void accept(Object obj) {
        switch(this.mode) {
            case 0:
                ReflectiveTarget reflectiveTarget = (ReflectiveTarget) this.holder;
                Tracker tracker = (Tracker) this.tracker;
                ICExchangeCallback callback = (ICExchangeCallback) this.callback;
                Throwable it = (Throwable) obj;
                Logger.log("ccm", "TimeoutException_error");
                tracker.report("cc_failed", "timeout_error");
                Disposable disposable = (LambdaSubscriber) reflectiveTarget.timeoutSubscription;
                if (disposable != null) {
                    disposable.dispose();
                }
                Disposable disposable2 = (LambdaSubscriber) reflectiveTarget.errorSubscription;
                if (disposable2 != null) {
                    disposable2.dispose();
                }
                if (callback != null) {
                    callback.onAfterChannel(this.name, tracker.buildMap(false));
                    return;
                }
                return;
            case 1:
                ReflectiveTarget reflectiveTarget2 = (ReflectiveTarget) this.holder;
                Tracker tracker2 = (Tracker) this.tracker;
                ICExchangeCallback iCExchangeCallback = (ICExchangeCallback) this.callback;
                Throwable t = (Throwable) obj;
                Disposable disposable3 = (LambdaSubscriber) reflectiveTarget2.responseSubscription;
                if (disposable3 != null) {
                    disposable3.dispose();
                }
                Disposable disposable4 = (LambdaSubscriber) reflectiveTarget2.errorSubscription;
                if (disposable4 != null) {
                    disposable4.dispose();
                }
                Logger.log("ccm", "t:" + t);
                tracker2.report("cc_failed", t.getMessage());
                if (iCExchangeCallback != null) {
                    iCExchangeCallback.onAfterChannel(this.name, tracker2.buildMap(false));
                    return;
                }
                return;
            default:
                ReflectiveTarget reflectiveTarget3 = (ReflectiveTarget) this.holder;
                Tracker tracker3 = (Tracker) this.tracker;
                ICExchangeCallback iCExchangeCallback2 = (ICExchangeCallback) this.callback;
                Throwable t2 = (Throwable) obj;
                Disposable disposable5 = (LambdaSubscriber) reflectiveTarget3.responseSubscription;
                if (disposable5 != null) {
                    disposable5.dispose();
                }
                Disposable disposable6 = (LambdaSubscriber) reflectiveTarget3.timeoutSubscription;
                if (disposable6 != null) {
                    disposable6.dispose();
                }
                Logger.log("ccm", "t:" + t2);
                tracker3.report("cc_failed", t2.getMessage());
                if (iCExchangeCallback2 != null) {
                    iCExchangeCallback2.onAfterChannel(this.name, tracker3.buildMap(false));
                    return;
                }
                return;
        }
    }

    @Override
    public final List create(int i, TrackGroup group, int[] iArr) {
        return DefaultTrackSelector.d((DefaultTrackSelector.Parameters) this.holder, this.name, (int[]) this.tracker, (Point) this.callback, i, group, iArr);
    }
}
