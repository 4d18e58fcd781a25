/*
 * Listener that also receives timeout errors, each with an index and its cause.
 */
package app.player.support;

public interface TimeoutErrorListener extends TimeoutBaseListener {
    void onTimeoutError(long index, Throwable error);
}
