/*
 * Sends analytics events through DataCenterEventReporter and controls which event names it may
 * upload. The event overloads build an optional parameter map, and updateUploadConfig both sets
 * the in-memory allow list and persists the raw config string.
 */
package com.telrovio.statics;

import android.text.TextUtils;

import com.telrovio.statics.utils.DataCenterJsonUtils;

import app.player.support.Logger;
import app.player.support.DataCenterEventReporter;

import java.util.HashMap;
import java.util.Map;

public class DataCenterClick {
    public static void onEvent(String eventName, Map<String, String> map) {
        DataCenterEventReporter.report(eventName, map);
    }

    public static void onEvent(String eventName) {
        DataCenterEventReporter.report(eventName, null);
    }

    /**
     * The value is stored under a key equal to the event name, so ("play", "start") reports event
     * "play" with {"play": "start"}; if either string is null or empty, the event is silently
     * dropped.
     */
    public static void onEvent(String method, String value) {
        if (!TextUtils.isEmpty(method) && !TextUtils.isEmpty(value)) {
            Map<String, String> map = new HashMap<>();
            map.put(method, value);
            DataCenterEventReporter.report(method, map);
        }
    }

    /**
     * Expects a JSON array of event names; an empty input clears the allow list and its stored
     * copy, while malformed JSON leaves allowedEvents null but still persists the raw string.
     */
    public static void updateUploadConfig(String eventNames) {
        if (TextUtils.isEmpty(eventNames)) {
            DataCenterEventReporter.allowedEvents = null;
            Logger.getMmkv().putString("dc_upload_config", "");
            return;
        }
        DataCenterEventReporter.allowedEvents = DataCenterJsonUtils.toList(eventNames, String.class);
        Logger.getMmkv().putString("dc_upload_config", eventNames);
    }
}
