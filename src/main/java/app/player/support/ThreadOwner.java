package app.player.support;

/**
 * Node in a chain linked through next. Both fields are volatile, so writes are visible across
 * threads.
 */
public final class ThreadOwner {
    public static final ThreadOwner sentinel = new ThreadOwner(0);

    public volatile Thread thread;
    public volatile ThreadOwner next;

    public ThreadOwner() {
        com.google.common.util.concurrent.b.f.Z(this, Thread.currentThread());
    }

    // Builds the sentinel without registering the current thread.
    public ThreadOwner(int unused) {
    }
}
