/*
 * Wraps a subscriber so that callbacks run as side effects of each signal. onNextAction sees each
 * item, onErrorAction sees the error, onCompleteAction sees completion, and onAfterTerminate runs
 * after the downstream has been told of a terminal signal. In push mode, signals flow through
 * onNext, tryOnNext and the terminal methods. In fused mode the downstream pulls items through
 * poll, which runs the same callbacks on each polled item. The inherited done flag blocks signals
 * after the first terminal one, and callback failures become errors or go to the RxJavaPlugins
 * global handler.
 */
package app.player.support;

import org.reactivestreams.Subscriber;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Action;
import io.reactivex.internal.fuseable.ConditionalSubscriber;
import io.reactivex.internal.subscribers.BasicFuseableConditionalSubscriber;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.util.ExceptionHelper;

public final class ActionSubscriber extends BasicFuseableConditionalSubscriber {
    /**
     * In the push path this runs after downstream onComplete or onError, and its failures go to
     * RxJavaPlugins.onError, never downstream; in poll it runs after each pulled item.
     */
    public final Action onAfterTerminate;
    public final Action onCompleteAction;
    public final ValueAcceptor onErrorAction;
    public final ValueAcceptor onNextAction;

    public ActionSubscriber(ConditionalSubscriber sink, ValueAcceptor valueAcceptor, ValueAcceptor valueAcceptor2, Action action, Action action2) {
        super(sink);
        this.onNextAction = valueAcceptor;
        this.onErrorAction = valueAcceptor2;
        this.onCompleteAction = action;
        this.onAfterTerminate = action2;
    }

    @Override
    public final void onComplete() {
        // A second terminal signal is ignored rather than forwarded.
        if (this.done) {
            return;
        }
        try {
            // The completion callback runs before done is set; if it throws, the failure goes to
            // fail, and neither downstream onComplete nor onAfterTerminate runs here.
            this.onCompleteAction.run();
        } catch (Throwable th2) {
            fail(th2);
            return;
        }
        this.done = true;
        this.downstream.onComplete();
        try {
            this.onAfterTerminate.run();
        } catch (Throwable th) {
            // Fatal errors are rethrown; other errors cannot reach the downstream, which has
            // already completed, so they go to the global handler.
            Exceptions.throwIfFatal(th);
            RxJavaPlugins.onError(th);
        }
    }

    @Override
    public final void onError(Throwable th) {
        Subscriber downstreamSubscriber = this.downstream;
        // After termination an error has no downstream to go to, so it is reported globally
        // instead of being dropped.
        if (this.done) {
            RxJavaPlugins.onError(th);
            return;
        }
        // done is set before the callback, so any signal arriving while the callback runs is
        // turned away by the guards.
        this.done = true;
        // z records whether the callback succeeded; if it threw, the downstream gets a
        // CompositeException holding the original error and then the callback's error, instead of
        // the plain error.
        boolean z = true;
        try {
            this.onErrorAction.accept(th);
        } catch (Throwable th2) {
            Exceptions.throwIfFatal(th2);
            z = false;
            downstreamSubscriber.onError(new CompositeException(th, th2));
        }
        if (z) {
            downstreamSubscriber.onError(th);
        }
        try {
            this.onAfterTerminate.run();
        } catch (Throwable th3) {
            Exceptions.throwIfFatal(th3);
            RxJavaPlugins.onError(th3);
        }
    }

    @Override
    public final void onNext(Object obj) {
        if (this.done) {
            return;
        }
        // A nonzero sourceMode means the upstream is fused and items are pulled through poll, so
        // only a null signal is forwarded and the callback runs in poll instead.
        int i = this.sourceMode;
        Subscriber downstreamSubscriber = this.downstream;
        if (i != 0) {
            downstreamSubscriber.onNext(null);
            return;
        }
        try {
            // A throwing callback keeps the item from the downstream and hands the failure to
            // fail.
            this.onNextAction.accept(obj);
        } catch (Throwable th) {
            fail(th);
            return;
        }
        downstreamSubscriber.onNext(obj);
    }

    @Override
    public final Object poll() {
        try {
            ValueAcceptor valueAcceptor = this.onErrorAction;
            Object obj;
            try {
                // If the upstream queue throws, the error callback sees it first; if that callback
                // also throws, both are thrown together as a CompositeException.
                obj = this.qs.poll();
            } catch (Throwable th3) {
                Exceptions.throwIfFatal(th3);
                try {
                    valueAcceptor.accept(th3);
                } catch (Throwable th4) {
                    throw new CompositeException(th3, th4);
                }
                Throwable terminated2 = ExceptionHelper.TERMINATED;
                // Checked throwables are rethrown as Exception and the rest as Throwable; the
                // outer catch passes them unchanged through rethrow, so poll needs no throws
                // clause.
                if (th3 instanceof Exception) {
                    throw (Exception) th3;
                }
                throw th3;
            }
            Action action = this.onAfterTerminate;
            // For a pulled item, the finally block runs onAfterTerminate whether the next-callback
            // succeeded or threw.
            if (obj != null) {
                try {
                    this.onNextAction.accept(obj);
                } catch (Throwable th) {
                    try {
                        Exceptions.throwIfFatal(th);
                        try {
                            valueAcceptor.accept(th);
                        } catch (Throwable th2) {
                            throw new CompositeException(th, th2);
                        }
                        Throwable terminated = ExceptionHelper.TERMINATED;
                        if (th instanceof Exception) {
                            throw (Exception) th;
                        }
                        throw th;
                    } finally {
                        action.run();
                    }
                }
                action.run();
                return obj;
            }
            // In the library's fusion modes, 1 is synchronous, where a null item marks the end of
            // the source and no onComplete call follows, so completion callbacks run here; in
            // other modes, null only means nothing is ready yet.
            if (this.sourceMode == 1) {
                this.onCompleteAction.run();
                action.run();
            }
            return obj;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public final boolean tryOnNext(Object obj) {
        // Returns false, meaning the item was not consumed, once terminated or when the callback
        // throws; otherwise it returns the downstream's own answer.
        if (this.done) {
            return false;
        }
        try {
            this.onNextAction.accept(obj);
        } catch (Throwable th) {
            fail(th);
            return false;
        }
        return this.downstream.tryOnNext(obj);
    }

    @Override
    public final int requestFusion(int mode) {
        // Fusion is refused when the downstream sets the boundary flag, so the callbacks do not
        // move across a thread boundary; otherwise the upstream decides the mode.
        return transitiveBoundaryFusion(mode);
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
