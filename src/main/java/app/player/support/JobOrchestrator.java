package app.player.support;

import java.util.ArrayDeque;

/**
 * The queue of camera jobs; engineHolder is the MultiCallbackHolder whose target is the session.
 */
public final class JobOrchestrator {
    public static final EventLogger LOG = new EventLogger("CameraOrchestrator");
    public final Object jobsLock = new Object();
    public final ArrayDeque<ScheduledJob> jobs = new ArrayDeque<>();
    public final Object engineHolder;

    public JobOrchestrator(Object engineHolder) {
        this.engineHolder = engineHolder;
    }

    public static void removeJob(JobOrchestrator orchestrator, ScheduledJob job) {
        orchestrator.jobs.remove(job);
    }
}
