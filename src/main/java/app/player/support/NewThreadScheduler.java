/*
 * Each worker request makes a fresh NewThreadWorker from the same thread factory; the no-argument
 * constructor uses the shared static default factory.
 */
package app.player.support;

import io.reactivex.Scheduler;

import io.reactivex.internal.schedulers.NewThreadWorker;
import io.reactivex.internal.schedulers.RxThreadFactory;

import java.util.concurrent.ThreadFactory;

/**
 * Scheduler whose workers are NewThreadWorker instances built from one thread factory.
 */
public final class NewThreadScheduler extends Scheduler {
    public static final RxThreadFactory DEFAULT_THREAD_FACTORY;
    public final ThreadFactory threadFactory;

    static {
        // Thread priority comes from a system property, clamped to 1..10.
        RxThreadFactory rxThreadFactory = new RxThreadFactory("RxNewThreadScheduler", Math.max(1, Math.min(10, Integer.getInteger("rx2.newthread-priority", 5).intValue())));
        // Integer.getInteger yields 5 when the property is missing or unparsable, while a value of
        // 0 clamps to 1 and 15 clamps to 10.
        DEFAULT_THREAD_FACTORY = rxThreadFactory;
    }

    public NewThreadScheduler() {
        this(DEFAULT_THREAD_FACTORY);
    }

    @Override
    public final Scheduler.Worker createWorker() {
        // Workers are not reused here, so each call gets a new one.
        return new NewThreadWorker(this.threadFactory);
    }

    public NewThreadScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }
}
