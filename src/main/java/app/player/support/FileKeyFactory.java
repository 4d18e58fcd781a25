/*
 * Builds Coil cache keys for File data from the file path. When useModifiedTime is set it appends
 * ":" and the last-modified time, so "/x.png" becomes "/x.png:12345" and an edited file gets a new
 * key.
 */
package app.player.support;

import java.io.File;

public final class FileKeyFactory implements coil.key.Keyer {
    public final boolean useModifiedTime;

    public FileKeyFactory(boolean useModifiedTime) {
        this.useModifiedTime = useModifiedTime;
    }

    @Override
    public final String key(Object fileObj, coil.request.Options options) {
        File file = (File) fileObj;
        if (this.useModifiedTime) {
            return file.getPath() + ":" + file.lastModified();
        }
        return file.getPath();
    }
}
