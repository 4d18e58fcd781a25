package app.player.support;

/**
 * Log level of the request cache.
 */
public final class CacheConfig {
    public static int level;

    private CacheConfig() {
    }
}
