package shared.base.ext.ext.deps.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes log lines on the handler's thread into folder/logs_N.csv, starting a new file past maxBytes.
 */
public class FileLogWriter {
    private final Handler handler;

    public FileLogWriter(Handler handler) {
        this.handler = handler;
    }

    public void write(String line) {
        handler.sendMessage(handler.obtainMessage(0, line));
    }

    public static class FileHandler extends Handler {
        private final String folder;
        private final int maxBytes;

        public FileHandler(Looper looper, String folder, int maxBytes) {
            super(looper);
            this.folder = folder;
            this.maxBytes = maxBytes;
        }

        @Override
        public void handleMessage(Message msg) {
            File dir = new File(folder);
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            int index = 0;
            File file = new File(dir, "logs_" + index + ".csv");
            while (file.exists() && file.length() >= maxBytes) {
                index++;
                file = new File(dir, "logs_" + index + ".csv");
            }
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.append((String) msg.obj);
            } catch (IOException ignored) {
                // a line that can't be written is dropped
            }
        }
    }
}
