/*
 * Keeps a process-wide registry of ICacheInterface instances keyed by a hashed name, and hands out
 * the MmkvImpl registered under DEFAULT_MMKV. getMMKV looks the name up through getCacheImpl; if
 * no MmkvImpl is stored, it creates one and registers it with saveCacheImpl. Because getMMKV is
 * synchronized on the class, concurrent first calls to it still end with a single registered
 * instance.
 */
package com.alsanex.lipsync.utils;

import android.text.TextUtils;

import androidx.compose.runtime.internal.StabilityInferred;

import com.alsanex.lipsync.impl.MmkvImpl;
import com.alsanex.lipsync.interfacz.ICacheInterface;

import java.util.LinkedHashMap;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class CacheUtils {
    private static final String DEFAULT_MMKV;
    public static final CacheUtils INSTANCE;
    /**
     * Keys are the getEncodeKey form of a name, never the plain name.
     */
    private static final Map<String, ICacheInterface> interfaceMap;
    public static final int $stable;

    static {
        CacheUtils cacheUtils = new CacheUtils();
        INSTANCE = cacheUtils;
        interfaceMap = new LinkedHashMap();
        DEFAULT_MMKV = "mmkvV90";
        $stable = 8;
    }

    private CacheUtils() {
    }

    private static ICacheInterface getCacheImpl(String key) {
        String encodeKey;
        ICacheInterface lockedImpl;
        encodeKey = getEncodeKey(key);
        Map<String, ICacheInterface> map = interfaceMap;
        // A miss is read a second time while holding the map's lock; this method never inserts, so
        // it returns null when nothing is registered.
        ICacheInterface cacheImpl = map.get(encodeKey);
        if (cacheImpl == null) {
            synchronized (map) {
                lockedImpl = map.get(encodeKey);
            }
            cacheImpl = lockedImpl;
        }
        return cacheImpl;
    }

    private static String getEncodeKey(String key) {
        // Null and empty names share one fixed key, and any other name is replaced by its
        // Md5Utils.getMd5 value, so saving and looking up must use the same plain name.
        return TextUtils.isEmpty(key) ? "00000000000000000000000000000000" : Md5Utils.INSTANCE.getMd5(key);
    }

    private static void saveCacheImpl(String key, ICacheInterface cacheImpl) {
        interfaceMap.put(getEncodeKey(key), cacheImpl);
    }

    public static synchronized MmkvImpl getMMKV() {
        ICacheInterface cacheImpl = getCacheImpl(DEFAULT_MMKV);
        Object candidate = null;
        // An entry of another ICacheInterface type under this name counts as missing and is
        // replaced.
        if (cacheImpl instanceof MmkvImpl) {
            candidate = cacheImpl;
        }
        MmkvImpl mmkvImpl = (MmkvImpl) candidate;
        if (mmkvImpl != null) {
            return mmkvImpl;
        }
        MmkvImpl mmkvImpl2 = new MmkvImpl();
        INSTANCE.saveCacheImpl(DEFAULT_MMKV, mmkvImpl2);
        return mmkvImpl2;
    }
}
