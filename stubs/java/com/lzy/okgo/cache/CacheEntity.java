/* Stand-in for OkGo's CacheEntity (OkGo is not served): a cached answer and its headers. */
package com.lzy.okgo.cache;

import com.lzy.okgo.model.HttpHeaders;

public class CacheEntity<T> {
    private String key;
    private T data;
    private long localExpire;
    private HttpHeaders responseHeaders;

    public void setKey(String key) {
        this.key = key;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setLocalExpire(long localExpire) {
        this.localExpire = localExpire;
    }

    public void setResponseHeaders(HttpHeaders responseHeaders) {
        this.responseHeaders = responseHeaders;
    }
}
