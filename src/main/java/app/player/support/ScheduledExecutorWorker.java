/*
 * Runs RxJava worker tasks on a scheduled executor that it owns, wrapping each task in a
 * ScheduledRunnable whose future it records. Calls without a delay go through the delayed overload
 * with zero delay. dispose shuts the executor down, after which schedule returns an empty
 * disposable.
 */
package app.player.support;

import io.reactivex.Scheduler;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.schedulers.ScheduledRunnable;
import io.reactivex.internal.schedulers.SchedulerPoolFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ScheduledExecutorWorker extends Scheduler.Worker {
    /**
     * Volatile so that a dispose on one thread is seen by schedule on another.
     */
    public volatile boolean disposed;
    public final ScheduledExecutorService executor;

    public ScheduledExecutorWorker(ThreadFactory factory) {
        // Register the pool when purging is enabled
        ScheduledExecutorService service = SchedulerPoolFactory.create(factory);
        executor = service;
    }

    @Override
    public Disposable schedule(Runnable task) {
        return schedule(task, 0L, null);
    }

    @Override
    public Disposable schedule(Runnable task, long time, TimeUnit unit) {
        if (disposed) return EmptyDisposable.INSTANCE;
        return scheduleActual(task, time, unit, null);
    }

    public ScheduledRunnable scheduleActual(Runnable task, long time, TimeUnit unit, DisposableContainer parent) {
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(task, parent);

        if (parent != null) {
            // A parent that refuses the add has already been disposed, so the task is returned
            // without ever reaching the executor.
            if (!parent.add(scheduledRunnable)) {
                return scheduledRunnable;
            }
        }

        Future<?> future;

        try {
            // Zero or negative delays are submitted at once, which is why the unit may be null
            // here; for example, schedule(task) passes 0 and null.
            if (time <= 0) {
                future = executor.submit((Callable<Object>) scheduledRunnable);
            } else {
                future = executor.schedule((Callable<Object>) scheduledRunnable, time, unit);
            }

            scheduledRunnable.setFuture(future);
        } catch (final RejectedExecutionException e) {
            // A shut-down executor rejects the task. The task is then removed from the parent and
            // the error goes to RxJavaPlugins, while the runnable is still returned, without a
            // future.
            if (parent != null) {
                parent.delete(scheduledRunnable);
            }
            RxJavaPlugins.onError(e);
        }

        return scheduledRunnable;
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            // shutdownNow also tries to interrupt running tasks and drops the queued ones.
            executor.shutdownNow();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
