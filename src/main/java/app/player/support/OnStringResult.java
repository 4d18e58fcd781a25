package app.player.support;

/**
 * Receives a String result.
 */
public interface OnStringResult {
    /**
     * @param result The result string.
     */
    void onResult(String result);
}
