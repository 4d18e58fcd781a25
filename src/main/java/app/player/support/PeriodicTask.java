/*
 * Runs a task again and again at a fixed rate on an RxJava worker, rescheduling itself after each
 * run for as long as its disposable is not disposed.
 */
package app.player.support;

import io.reactivex.Scheduler;

import io.reactivex.internal.disposables.SequentialDisposable;

import java.util.concurrent.TimeUnit;

public final class PeriodicTask implements Runnable {

    public final Runnable task;
    public long lastRunTime, rescheduleTime;
    public final long periodNanos;
    public final Scheduler.Worker scheduler;
    public final SequentialDisposable disposable;
    public long runCount;

    public PeriodicTask
            (Scheduler.Worker scheduler, long pRescheduleTime, Runnable decoratedRun, long pLastRunTime, SequentialDisposable d,
     long periodNanos) {
        this.scheduler = scheduler;
        this.task = decoratedRun;
        this.disposable = d;
        this.periodNanos = periodNanos;
        this.lastRunTime = pLastRunTime;
        this.rescheduleTime = pRescheduleTime;
    }

    @Override
    public void run() {
        task.run();

        // Once disposed, the task is not rescheduled; an exception thrown by the task also ends
        // the cycle.
        if (!disposable.isDisposed()) {

            Scheduler.Worker worker = scheduler;
            TimeUnit unit = TimeUnit.NANOSECONDS;

            long nextTick;

            long nowNanoseconds = unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);

            long delay;

            // Stay on the fixed-rate schedule unless the clock moved beyond the drift tolerance.
            if (nowNanoseconds + Scheduler.clockDriftTolerance() >= lastRunTime
                    && nowNanoseconds < lastRunTime + periodNanos + Scheduler.clockDriftTolerance()) {
                // Normal case: with rescheduleTime 0, a 10 ms period and runCount becoming 3,
                // nextTick is 30 ms, so the time the task took is taken out of the delay.
                nextTick = rescheduleTime + (++runCount) * periodNanos;
                delay = nextTick - nowNanoseconds;
            } else {
                // The clock jumped: the schedule restarts one period from now, and rescheduleTime
                // is rebased so later ticks follow this new start.
                nextTick = nowNanoseconds + periodNanos;
                rescheduleTime = nextTick - periodNanos * (++runCount);
                delay = nextTick - nowNanoseconds;
            }

            lastRunTime = nowNanoseconds;

            // Replacing the slot keeps the disposable pointing at the pending run, so disposing it
            // cancels the next tick.
            disposable.replace(worker.schedule(this, delay, unit));
        }
    }
}
