package app.player.support;

import android.content.Context;
import android.os.SystemClock;

import com.melvetro.channel.api.ICExchangeCallback;
import com.melvetro.channel.id.DeviceIdentity;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.disposables.Disposable;

/**
 * One channel exchange. Kind 5 holds the two running subscriptions (the timeout timer and the
 * exchange); kind 4 is the source of the device ids: it looks up the OAID and emits the ids.
 */
public final class ExchangeSession implements FlowableOnSubscribe<Object> {
    public final int kind;
    public Context context;
    public ExchangeTracker reporter;
    public ICExchangeCallback callback;
    public Disposable timerDisposable;
    public Disposable exchangeDisposable;

    public ExchangeSession(int kind) {
        this.kind = kind;
    }

    public ExchangeSession(Context context, int kind, ExchangeTracker reporter, ICExchangeCallback callback) {
        this.kind = kind;
        this.context = context;
        this.reporter = reporter;
        this.callback = callback;
    }

    @Override
    public void subscribe(FlowableEmitter<Object> emitter) {
        DeviceIdentity.fetchOAID(context, new DeviceIdCallback(this, SystemClock.elapsedRealtime(), emitter));
    }

    /** Ends both running parts of the exchange. */
    public void disposeAll() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (exchangeDisposable != null) {
            exchangeDisposable.dispose();
        }
    }
}
