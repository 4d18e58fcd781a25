/*
 * Guava CacheLoader that passes load and loadAll straight to a delegate but runs reload on the
 * given executor and returns a future at once.
 */
package app.player.support;

import com.google.common.cache.CacheLoader;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import java.util.Map;
import java.util.concurrent.Executor;

public final class ReloadingCacheLoader extends CacheLoader {
    public final CacheLoader delegate;
    public final Executor executor;

    public ReloadingCacheLoader(CacheLoader delegate, Executor executor) {
        super();
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final Object load(Object key) throws Exception {
        return this.delegate.load(key);
    }

    @Override
    public final Map loadAll(Iterable keys) throws Exception {
        return this.delegate.loadAll(keys);
    }

    @Override
    public final ListenableFuture reload(Object key, Object oldValue) {
        // The delegate, key and old value are bundled into a callable that the task runs later on
        // the executor.
        IndexedCall call = new IndexedCall(this.delegate, 2, key, oldValue);
        ListenableFutureTask task = ListenableFutureTask.create(call);
        // The task is returned right after submission, so callers do not wait for the reload; any
        // failure surfaces through the future.
        this.executor.execute(task);
        return task;
    }
}
