package app.player.support;

/**
 * A job being run by an orchestrator.
 */
public final class JobRunner {
    public final Object job;
    public final Object orchestrator;

    public JobRunner(Object job, Object orchestrator) {
        this.job = job;
        this.orchestrator = orchestrator;
    }
}
