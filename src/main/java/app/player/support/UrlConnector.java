package app.player.support;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlConnector implements NetworkFetcher {
    /**
     * Connects at once with GET. A malformed URL or a failed connect surfaces as IOException.
     */
    public final FetchResult openConnection2(String str) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.connect();
        return new FetchResult(httpURLConnection);
    }
}
