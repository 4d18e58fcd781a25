/*
 * Creates a DownloadConnection for an identifier, and may fail with IOException.
 */
package app.player.support;

import com.liulishuo.okdownload.core.connection.DownloadConnection;

import java.io.IOException;

public interface ResourceFactory {
    DownloadConnection create(String identifier) throws IOException;
}
