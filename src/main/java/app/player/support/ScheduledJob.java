package app.player.support;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A camera job in the orchestrator's queue; lock completes when the job ends.
 */
public final class ScheduledJob {
    public final String name;
    public final boolean repeating;
    public final TaskCompletionSource<Object> lock = new TaskCompletionSource<>();

    public ScheduledJob(String name, boolean repeating) {
        this.name = name;
        this.repeating = repeating;
    }
}
