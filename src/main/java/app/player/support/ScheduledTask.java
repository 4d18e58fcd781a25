/*
 * Holds a named Callable to run after a delay in milliseconds, with a repeat flag and its own
 * LockHandle created per instance.
 */
package app.player.support;

import java.util.concurrent.Callable;

public final class ScheduledTask {
    public ScheduledTask
            (long nextDelay, String name, Callable task, boolean repeating) {
        this.name = name;
        this.task = task;
        this.repeating = repeating;
        this.delayMillis = nextDelay;
    }

    public final String name;
    public final LockHandle lock = new LockHandle();
    public final Callable task;
    public final boolean repeating;

    public final long delayMillis;
}
