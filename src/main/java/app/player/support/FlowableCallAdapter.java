/*
 * Adapts a call into one of several reactive types chosen by flags fixed at construction. adapt
 * wraps the call in a CallObservable and may wrap it again for result or body output. It then
 * returns a backpressured Flowable, a Single, a Maybe, a Completable, or the observable itself.
 * The flags are tested in a fixed order, and the first one set wins.
 */
package app.player.support;

import io.reactivex.BackpressureStrategy;
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureBuffer;
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureDrop;
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureError;
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureLatest;

import java.lang.reflect.Type;

public final class FlowableCallAdapter implements RxCallAdapter {

    /**
     * Reported through responseType; adapt does not read it.
     */
    public final Type responseType;
    public final boolean isMaybe;
    public final boolean isResult;
    public final boolean isBody;
    public final boolean hasBackpressure;
    public final boolean isSingle;
    public final boolean isCompletable;


    public FlowableCallAdapter(Type responseType,
			       boolean isResult, boolean isBody, boolean isFlowable,
			       boolean isSingle, boolean isMaybe, boolean isCompletable) {
        this.responseType = responseType;
        this.isResult = isResult;
        this.isBody = isBody;
        // The isFlowable argument is stored under the name hasBackpressure.
        this.hasBackpressure = isFlowable;
        this.isSingle = isSingle;
        this.isMaybe = isMaybe;
        this.isCompletable = isCompletable;
    }

    @Override
    public Type responseType() {
        return this.responseType;
    }

    @Override
    public Object adapt(Call2 call) {
	CallObservable observable = new CallObservable(
	    (HttpCall) call, 2);
        // isResult is checked before isBody, so when both are set only the result wrapper is
        // applied.
        if (isResult) {
            observable = new CallObservable(observable, 1);
        } else if (isBody) {
            observable = new CallObservable(observable, 0);
        }
        if (hasBackpressure) {
	    // With LATEST chosen, the switch returns a FlowableOnBackpressureLatest, which keeps only
	    // the newest item while downstream has no outstanding demand.
	    BackpressureStrategy strategy = BackpressureStrategy.LATEST;
	    ObservableSourceWrapper source = new ObservableSourceWrapper(observable);

	    // Return the appropriate backpressure operator based on the strategy
	    switch (strategy) {
	    case MISSING:
		return source;
	    case ERROR:
		return new FlowableOnBackpressureError(source);
	    case DROP:
		return new FlowableOnBackpressureDrop(source);
	    case LATEST:
		return new FlowableOnBackpressureLatest(source);
	    default:
	        // The buffering branch checks that the capacity is positive before building an
	        // unbounded buffer with that initial size, without delaying errors.
	        int bufferSize = BufferDefaults.BUFFER_SIZE;
	        ErrorUtil.verifyPositive(bufferSize, "capacity");
		return new FlowableOnBackpressureBuffer(source, bufferSize, true, false, Intrinsics.EMPTY_ACTION);
	    }
        }
        // Single, Maybe and Completable are considered only when backpressure is off, in that
        // order; with no flag set, the wrapped observable is returned as it is.
        if (isSingle){
	    // A null default item means no default item is supplied.
	    return new SingleFromObservable(observable, (Object) null);
        }
        if (isMaybe){
	    return new MaybeFromObservable(observable);
        }
        if (isCompletable){
	    return new CompletableFromObservable(observable);
        }
        return observable;
    }
}
