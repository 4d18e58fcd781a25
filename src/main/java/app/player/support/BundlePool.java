/*
 * Keeps a queue of five prebuilt bundles and hands out its head when that bundle is empty,
 * otherwise a fresh one.
 */
package app.player.support;

import android.os.Bundle;

import java.util.concurrent.ConcurrentLinkedQueue;

public class BundlePool {
    public static final ConcurrentLinkedQueue POOL = new ConcurrentLinkedQueue<>();

    static {
        for (int i = 0; i < 5; i++) {
            POOL.offer(new Bundle());
        }
    }

    public static Bundle obtain() {
        // peek leaves the bundle in the queue, so repeated calls can return the same instance.
        Bundle result = (Bundle) POOL.peek();
        return result != null && result.isEmpty() ? result : new Bundle();
    }
}
