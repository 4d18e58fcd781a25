package app.player.support;

import java.io.File;

public final class FileKeyFactory implements CacheKeyFactory {
    public final boolean useModifiedTime;

    public FileKeyFactory(boolean useModifiedTime) {
        this.useModifiedTime = useModifiedTime;
    }

    @Override
    public final String createKey(Object fileObj, ImageRequestOptions2 options) {
        File file = (File) fileObj;
        // Adding the modification time changes the key when the file is rewritten, so an older
        // cached entry is not reused.
        if (this.useModifiedTime) {
            return file.getPath() + ":" + file.lastModified();
        }
        return file.getPath();
    }
}
