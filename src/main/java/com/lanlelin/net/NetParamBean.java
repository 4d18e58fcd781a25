package com.lanlelin.net;

import android.text.TextUtils;

import com.alsanex.lipsync.http.INoProguard;

/**
 * One common request parameter (a header or a body field) held by NetParamStore.
 */
public class NetParamBean implements INoProguard {
    private final String key;
    private final Object value;

    public NetParamBean(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(key);
    }
}
