/*
 * Carries an int code and a payload for two jobs: delivering a player event to receivers, and
 * committing a task's pending value.
 */
package app.player.support;

import android.os.Bundle;

public final class PlayerEventDispatcher implements ReceiverVisitor, TaskFinishListener {
    public final int kind;
    public final int code;
    public final Object payload;

    /**
     * Builds the receiver-visiting form; both visit branches forward the code and bundle
     * identically.
     */
    public PlayerEventDispatcher(int code, Bundle bundle) {
        this.kind = 1;
        this.code = code;
        this.payload = bundle;
    }

    @Override
    public void visit(Receiver receiver) {
        switch (this.kind) {
            case 0:
                Bundle bundle = (Bundle) this.payload;
                receiver.onPlayerEvent(this.code, bundle);
                return;
            default:
                Bundle bundle2 = (Bundle) this.payload;
                receiver.onPlayerEvent(this.code, bundle2);
                return;
        }
    }

    @Override
    public void onTaskFinished(FinishedTask task) {
        // The payload must be a TaskProgress here; the pending value is committed only when
        // activeId still equals code, so a finish for another id changes nothing.
        TaskProgress state = (TaskProgress) this.payload;
        int i = state.activeId;
        int i2 = this.code;
        if (i2 == i) {
            state.committedValue = state.pendingValue;
        }
    }

    public PlayerEventDispatcher(Object payload, int i, int i2) {
        this.kind = i2;
        this.payload = payload;
        this.code = i;
    }
}
