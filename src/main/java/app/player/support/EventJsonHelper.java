package app.player.support;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields the data center adds to each event's JSON.
 */
public final class EventJsonHelper {
    private EventJsonHelper() {
    }

    public static void appendUmid(JSONObject json, String umid) throws JSONException {
        json.put("umid", umid);
    }
}
