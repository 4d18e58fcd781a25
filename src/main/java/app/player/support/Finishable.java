/*
 * Single-method contract for objects that can be told to finish.
 */
package app.player.support;

public interface Finishable {
    void finish();
}
