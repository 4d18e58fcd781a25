/* Stand-in for OkGo's HttpHeaders (OkGo is not served): header values and the cache-time parsers. */
package com.lzy.okgo.model;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    /** An HTTP date in milliseconds, 0 when absent or unreadable. */
    public static long getDate(String value) {
        if (value == null) {
            return 0;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.parse(value).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** The Expires date in milliseconds, -1 when absent or unreadable. */
    public static long getExpiration(String value) {
        long date = getDate(value);
        return date == 0 ? -1 : date;
    }

    /** Cache-Control, else Pragma. */
    public static String getCacheControl(String cacheControl, String pragma) {
        return cacheControl != null ? cacheControl : pragma;
    }
}
