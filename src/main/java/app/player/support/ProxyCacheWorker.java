/*
 * Coordinates loading from a Source into a ProxyCache. onProgress turns byte counts into a
 * percentage, reports only changes and wakes waiters on pauseLock. stopLoading marks the worker
 * stopped, interrupts thread and closes the cache under stateLock. releaseIfIdle completes the
 * cache once it holds the whole source. Close failures are logged, not thrown.
 */
package app.player.support;

import com.freechat.cache.helper.ProxyCacheException;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProxyCacheWorker {

    public final ProxyCache cache;
    public final Source source;
    public final AtomicInteger clientCount;
    public final Object stateLock = new Object();

    public volatile Thread thread;
    public volatile boolean stopped;

    public final Object pauseLock = new Object();
    /**
     * Starts at -1, so the first percentage, even 0, counts as a change.
     */
    public volatile int lastPercent = -1;

    public ProxyCacheWorker(Source source, ProxyCache cache) {
        this.source = source;
        this.cache = cache;
        this.clientCount = new AtomicInteger();
    }

    public final void closeSource() {
        Source source_copy = source;
        try {
            ((SourceImpl) source_copy).close();
        } catch (ProxyCacheException e) {
            Logger.getLogger(ProxyCacheWorker.class.getName()).log(Level.WARNING, "Error closing source " + source_copy, e);
        }
    }

    public final void onProgress(long total, long sourceLength) {
        // A zero length counts as done; for example, 512 of 2048 bytes gives 25.
        int percent = sourceLength == 0 ? 100 : (int) (((float) total / sourceLength) * 100);
        boolean z = percent != lastPercent;
        // With a negative length the percentage is not reported, but lastPercent is still updated.
        if (sourceLength >= 0 && z) {
            onProgressChanged(percent);
        }
        lastPercent = percent;
        // Wakes every thread waiting on pauseLock after each progress call, whether or not the
        // percentage changed.
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
    }

    public void onProgressChanged(int i) {
    }

    public final void stopLoading() {
        synchronized (stateLock) {
            try {
                stopped = true;
                if (thread != null) {
                    thread.interrupt();
                }
                ((CacheImpl) cache).close();
            } catch (ProxyCacheException e) {
                Logger.getLogger(ProxyCacheWorker.class.getName()).log(Level.WARNING, "Error closing cache " + cache, e);
            }
        }
    }

    public final void releaseIfIdle() {
        synchronized ((Object) stateLock) {
            // Completes only while the worker is neither stopped nor interrupted, and only when
            // the cached byte count equals the source length.
            if ((!Thread.currentThread().isInterrupted() && !stopped ? 0 : 1) == 0 && ((CacheImpl) cache).available() == ((SourceImpl) source).length()) {
                ((CacheImpl) cache).complete();
            }
        }
    }

}
