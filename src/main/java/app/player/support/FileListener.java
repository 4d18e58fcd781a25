package app.player.support;

import java.io.File;

public interface FileListener {
    void onFile(File file);
}
