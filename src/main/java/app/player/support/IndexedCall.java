package app.player.support;

import com.google.common.cache.CacheLoader;

import java.util.concurrent.Callable;

/**
 * Deferred call on target (ReloadingCacheLoader passes kind 2): reloads key through the CacheLoader target (old value given) and
 * waits for the new value (ReloadingCacheLoader runs it on its executor).
 */
public final class IndexedCall implements Callable {
    public final Object target;
    public final int kind;
    public final Object key;
    public final Object value;

    public IndexedCall(Object target, int kind, Object key, Object value) {
        this.target = target;
        this.kind = kind;
        this.key = key;
        this.value = value;
    }

    @Override
    public Object call() throws Exception {
        return ((CacheLoader) target).reload(key, value).get();
    }
}
