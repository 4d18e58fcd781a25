package app.player.support;

import java.util.Map;
import java.util.concurrent.Executor;

public final class ReloadingCacheLoader extends com.google.common.cache.b {
    public final com.google.common.cache.b delegate;
    public final Executor executor;

    public ReloadingCacheLoader(com.google.common.cache.b delegate, Executor executor) {
        super(0);
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final Object load(Object key) {
        return this.delegate.load(key);
    }

    @Override
    public final Map loadAll(Iterable keys) throws Exception {
        return this.delegate.loadAll(keys);
    }

    /**
     * The delegate's operation 2 runs on the executor and the pending task is returned at once.
     * Only reload is asynchronous; load and loadAll still run on the caller.
     */
    @Override
    public final AsyncResult reload(Object key, Object oldValue) {
        IndexedCall call = new IndexedCall(this.delegate, 2, key, oldValue);
        AsyncResultTask task = new AsyncResultTask(call);
        this.executor.execute(task);
        return task;
    }
}
