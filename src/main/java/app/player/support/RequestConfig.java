package app.player.support;

import java.util.HashMap;
import java.util.Map;

/**
 * What ApiRequestInterceptor adds to the channel requests: headers, common params, and the
 * encryption of the "data" field; only requests to getHost are rewritten.
 */
public interface RequestConfig {
    HashMap<String, String> getHeaders();

    Map<String, String> getParams();

    String getHost();

    String encrypt(String text);
}
