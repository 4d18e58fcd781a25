/*
 * RxJava Scheduler that runs direct tasks on the calling thread. scheduleDirect runs the task at
 * once, while the delayed form first blocks the caller for the delay. Workers come from RxJava's
 * trampoline scheduler. Each direct call returns the empty disposable, because the work is
 * finished by the time it returns.
 */
package app.player.support;

import io.reactivex.Scheduler;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class TrampolineScheduler extends Scheduler {
    public static final int MODE;

    static {
        MODE = 0;
        new TrampolineScheduler();
    }

    @Override
    public Scheduler.Worker createWorker() {
        return io.reactivex.schedulers.Schedulers.trampoline().createWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run) {
        run.run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        try {
            // An interrupt during the wait skips the task, restores the thread's interrupt flag
            // and reports the error to RxJavaPlugins.
            unit.sleep(delay);
            Objects.requireNonNull(run, "run is null");
            run.run();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(ex);
        }
        return EmptyDisposable.INSTANCE;
    }
}
