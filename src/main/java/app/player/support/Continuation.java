package app.player.support;

public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
