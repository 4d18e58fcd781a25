/*
 * Merges Suspendable and Selectable into one interface, redeclaring five inherited members without
 * adding any of its own.
 */
package app.player.support;

public interface CancellableContinuation extends Suspendable, Selectable {
    @Override
    void disposeOnCompletion(Disposable2 disposable);

    @Override
    CoroutineContext getContext();

    @Override
    void invokeOnCancellation(CancelHandler cancelHandler, int index);

    @Override
    void selectInRegistrationPhase(Object result);

    @Override
    boolean trySelect(Object clause, Object result);
}
