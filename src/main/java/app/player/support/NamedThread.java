/*
 * Thread that runs the given Runnable under the given thread name.
 */
package app.player.support;

public final class NamedThread extends Thread {
    public NamedThread(Runnable runnable, String str) {
        super(runnable, str);
    }
}
