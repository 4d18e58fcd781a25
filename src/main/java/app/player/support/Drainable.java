/*
 * Declares two callbacks for implementers: a no-argument drain() and innerError(Throwable), which
 * receives a failure.
 */
package app.player.support;

public interface Drainable {

    void drain();

    void innerError(Throwable ex);
}
