package app.player.support;

import java.io.IOException;

/**
 * Builds a Resource for an identifier and may throw IOException.
 */
public interface ResourceFactory {
    Resource create(String identifier) throws IOException;
}
