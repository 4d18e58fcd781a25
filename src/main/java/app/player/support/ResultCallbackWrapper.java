package app.player.support;

/**
 * Carries the ResultCallback that PaySubscriber (type 1) answers.
 */
public final class ResultCallbackWrapper {
    public final Object target;

    public ResultCallbackWrapper(Object target) {
        this.target = target;
    }
}
