package app.player.support;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The video cache: a video played from the network is saved under its UrlKeyGenerator key in the
 * cache directory, and later plays of that URL read the saved file.
 */
public final class ProxyCache {
    private static final Set<String> loading = ConcurrentHashMap.newKeySet();
    private static ExecutorService executor;

    private ProxyCache() {
    }

    public static File getCacheDir(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "video-cache");
        dir.mkdirs();
        return dir;
    }

    /**
     * The path of the saved file when the URL is cached; otherwise the URL itself, while the file is
     * saved in the background.
     */
    public static synchronized String getProxyUrl(Context context, String url) {
        File file = new File(getCacheDir(context), UrlKeyGenerator.keyFor(url));
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        if (url.startsWith("http") && loading.add(url)) {
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.execute(() -> {
                try {
                    save(url, file);
                } finally {
                    loading.remove(url);
                }
            });
        }
        return url;
    }

    private static void save(String url, File file) {
        File part = new File(file.getPath() + ".download");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() / 100 != 2) {
                return;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    out.write(buffer, 0, read);
                }
            }
            part.renameTo(file);
        } catch (Exception ignored) {
            // A failed save leaves no file, so the URL is played from the network again.
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            part.delete();
        }
    }

    /** Stops the saves still running; their partial files are dropped. */
    public static synchronized void release() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        loading.clear();
    }
}
