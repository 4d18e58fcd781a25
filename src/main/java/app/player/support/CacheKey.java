/*
 * Identifies a cache entry by the owner object's identity plus spec equality, with a volatile flag
 * showing whether the key is still usable.
 */
package app.player.support;

public final class CacheKey {
    public final Object owner;

    public final CacheSpec spec;

    public volatile boolean valid;

    public CacheKey(Object owner, CacheSpec spec) {
        this.owner = owner;
        this.spec = spec;
        this.valid = true;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = false;
        if (other instanceof CacheKey) {
            if (this.owner == ((CacheKey) other).owner && this.spec.equals(((CacheKey) other).spec)) {
                result = true;
            }
            return result;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes only spec.key rather than the whole spec; a null owner or spec throws
        // NullPointerException here.
        return this.owner.hashCode() + this.spec.key.hashCode();
    }
}
