/*
 * Hands a received IBinder to the given BinderConnection by offering it to its binderQueue on
 * whatever thread runs this; any Throwable from the offer is caught and dropped, so run never
 * throws.
 */
package app.player.support;

import android.os.IBinder;

/**
 * 将 Binder 放入连接的队列
 */
public final class BinderOfferRunnable implements Runnable {
    public final BinderConnection service;
    public final IBinder binder;

    public BinderOfferRunnable(BinderConnection service, IBinder binder) {
        this.service = service;
        this.binder = binder;
    }

    @Override
    public void run() {
        try {
            System.currentTimeMillis();
            service.binderQueue.offer(binder);
        } catch (Throwable ignored) {
        }

    }

}
