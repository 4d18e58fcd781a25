package app.player.support;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values recorded along one channel exchange (timeouts, id lookup, request steps, result),
 * handed to ICExchangeCallback.onAfterChannel at the end.
 */
public final class ExchangeTracker implements Reporter {
    public final String key;
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    public ExchangeTracker(String key) {
        this.key = key;
    }

    @Override
    public synchronized void report(String key, String value) {
        values.put(key, value);
    }

    /** A copy of the values with "cc_success" telling whether the exchange found a channel. */
    public synchronized Map<String, Object> buildMap(boolean success) {
        Map<String, Object> map = new LinkedHashMap<>(values);
        map.put("cc_success", success);
        return map;
    }
}
