package app.player.support;

/**
 * What a CacheKey caches, identified by its key: two specs with the same key are equal.
 */
public final class CacheSpec {
    public final String key;

    public CacheSpec(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CacheSpec && key.equals(((CacheSpec) other).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
