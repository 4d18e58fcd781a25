/*
 * Runnable that passes a stored time to a timeout listener. The constructor used sets kind, and
 * run casts target to TimeoutBaseListener for kind 0 or to TimeoutListener otherwise.
 */
package app.player.support;

public final class TimeoutRunnable implements Runnable {
    /**
     * Set only by the constructors, 0 for TimeoutBaseListener and 1 for TimeoutListener, which
     * keeps the cast in run matched to the target.
     */
    public final int kind;

    public final long time;

    public final Object target;

    public TimeoutRunnable(long time, TimeoutListener target) {
        this.kind = 1;
        this.time = time;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((TimeoutBaseListener) this.target).onTimeout(this.time);
                return;
            default:
                ((TimeoutListener) this.target).onTimeout(this.time);
                return;
        }
    }

    public TimeoutRunnable(long time, TimeoutBaseListener target) {
        this.kind = 0;
        this.time = time;
        this.target = target;
    }
}
