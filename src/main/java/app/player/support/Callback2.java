/*
 * Declares a callback with no arguments and no result, which callers invoke through run.
 */
package app.player.support;

public interface Callback2 {
    void run();
}
