/*
 * Packages a call to result.resumeUndispatched, with the stored continuation and
 * UnitValue.INSTANCE, as a Runnable so the call can be posted to run later.
 */
package app.player.support;

public final class ResumeUndispatchedTask implements Runnable {
    public final kotlinx.coroutines.c continuation;
    public final ResumableResult result;

    public ResumeUndispatchedTask(kotlinx.coroutines.c continuation, ResumableResult unit) {
        this.continuation = continuation;
        this.result = unit;
    }

    @Override
    public void run() {
        this.result.resumeUndispatched(this.continuation, UnitValue.INSTANCE);
    }
}
