package app.player.support;

/**
 * Base of the file path helpers (ImageCacheDir); it holds no members of its own.
 */
public class BaseFiles {
}
