/*
 * Error callback for an exchange session. On failure it disposes the session's timer and exchange
 * subscriptions, logs, reports a cc_failed event through the tracker, and passes the tracker's map
 * to the optional callback under the stored name. The mode given at construction selects the
 * branch: mode 0 reports a fixed timeout reason, and every other mode reports the throwable's
 * message. Both disposables are read from the session when accept runs, so whichever is set at
 * that moment is cancelled.
 */
package app.player.support;

import com.melvetro.channel.api.ICExchangeCallback;

import io.reactivex.disposables.Disposable;

public final class ExchangeErrorConsumer implements ValueAcceptor {
    public final int mode;
    public final Object holder;
    public final String name;
    public final Object tracker;
    public final Object callback;

    public ExchangeErrorConsumer(ExchangeSession session, ExchangeTracker tracker, ICExchangeCallback iCExchangeCallback, String str, int mode) {
        this.mode = mode;
        this.holder = session;
        this.tracker = tracker;
        this.callback = iCExchangeCallback;
        this.name = str;
    }

    @Override
    public final void accept(Object obj) {
        // Modes 1 and above run the same code; they differ from mode 0 only in the order of
        // disposal and in the reason reported.
        switch(this.mode) {
            case 0:
                ExchangeSession session = (ExchangeSession) this.holder;
                ExchangeTracker tracker = (ExchangeTracker) this.tracker;
                ICExchangeCallback callback = (ICExchangeCallback) this.callback;
                Throwable it = (Throwable) obj;
                // This branch ignores the throwable's content and always reports timeout_error.
                Logger.log("ccm", "TimeoutException_error");
                tracker.report("cc_failed", "timeout_error");
                // The null checks allow for a session whose timer or exchange was never started.
                Disposable disposable = session.timerDisposable;
                if (disposable != null) {
                    disposable.dispose();
                }
                Disposable disposable2 = session.exchangeDisposable;
                if (disposable2 != null) {
                    disposable2.dispose();
                }
                if (callback != null) {
                    // With a null callback, cleanup and reporting still happen and only the
                    // notification is skipped.
                    callback.onAfterChannel(this.name, tracker.buildMap(false));
                    return;
                }
                return;
            case 1:
                ExchangeSession session2 = (ExchangeSession) this.holder;
                ExchangeTracker tracker2 = (ExchangeTracker) this.tracker;
                ICExchangeCallback iCExchangeCallback = (ICExchangeCallback) this.callback;
                Throwable t = (Throwable) obj;
                Disposable disposable3 = session2.exchangeDisposable;
                if (disposable3 != null) {
                    disposable3.dispose();
                }
                Disposable disposable4 = session2.timerDisposable;
                if (disposable4 != null) {
                    disposable4.dispose();
                }
                Logger.log("ccm", "t:" + t);
                // getMessage can return null, and that null is what gets reported.
                tracker2.report("cc_failed", t.getMessage());
                if (iCExchangeCallback != null) {
                    iCExchangeCallback.onAfterChannel(this.name, tracker2.buildMap(false));
                    return;
                }
                return;
            default:
                ExchangeSession session3 = (ExchangeSession) this.holder;
                ExchangeTracker tracker3 = (ExchangeTracker) this.tracker;
                ICExchangeCallback iCExchangeCallback2 = (ICExchangeCallback) this.callback;
                Throwable t2 = (Throwable) obj;
                Disposable disposable5 = session3.exchangeDisposable;
                if (disposable5 != null) {
                    disposable5.dispose();
                }
                Disposable disposable6 = session3.timerDisposable;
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
}
