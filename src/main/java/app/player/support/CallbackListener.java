/*
 * Pairs a Runnable with the Executor it should run on, and chains such pairs into a singly linked
 * list through the mutable next field.
 */
package app.player.support;

import java.util.concurrent.Executor;

public final class CallbackListener {

  public static final CallbackListener EMPTY = new CallbackListener();

    public final Runnable runnable;
    public final Executor executor;

    public CallbackListener next;

    public CallbackListener(Runnable runnable, Executor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }

    public CallbackListener() {
        this.runnable = null;
        this.executor = null;
    }
}
