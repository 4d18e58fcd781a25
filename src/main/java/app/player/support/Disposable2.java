/*
 * One-method contract in which each implementer defines what dispose releases.
 */
package app.player.support;

public interface Disposable2 {
    void dispose();
}
