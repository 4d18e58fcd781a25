package app.player.support;

/**
 * Ids read by a device-id lookup, or its failure.
 */
public interface ResultsCallback {
    void onResultsReceived(String[] data);

    void onResultError(Exception exception);
}
