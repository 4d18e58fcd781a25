/*
 * Closeable marker type, so any implementation fits try-with-resources blocks.
 */
package app.player.support;

import java.io.Closeable;

public interface ResourceHandle extends Closeable {
}
