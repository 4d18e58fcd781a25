/* Stand-in for OkGo's CacheMode (OkGo is not served); the stand-in requests never cache. */
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT, NO_CACHE
}
