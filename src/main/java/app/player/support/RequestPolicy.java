package app.player.support;

/**
 * Where an AbstractCachedRequest delivers its outcome.
 */
public interface RequestPolicy {
    void onSuccess(HttpResult result);

    void onError(HttpResult result);
}
