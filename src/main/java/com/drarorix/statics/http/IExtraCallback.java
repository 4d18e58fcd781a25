package com.drarorix.statics.http;

import java.util.Map;

/**
 * Extra fields added to every event sent with it.
 */
public interface IExtraCallback {
    Map<String, String> getExtra();
}
