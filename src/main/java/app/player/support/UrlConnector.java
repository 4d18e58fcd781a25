/*
 * Lottie network fetcher that opens a GET connection to the URL and wraps it in a
 * DefaultLottieFetchResult.
 */
package app.player.support;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import com.airbnb.lottie.network.DefaultLottieFetchResult;
import com.airbnb.lottie.network.LottieNetworkFetcher;

public class UrlConnector implements LottieNetworkFetcher {
    public final DefaultLottieFetchResult fetchSync(String str) throws IOException {
        // A non-HTTP URL fails this cast with ClassCastException, and a malformed URL or a failed
        // connect throws IOException.
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.connect();
        return new DefaultLottieFetchResult(httpURLConnection);
    }
}
