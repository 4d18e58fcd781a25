package com.alsanex.lipsync.interfacz;

/**
 * A key-value store that CacheUtils keeps one instance of per store name.
 */
public interface ICacheInterface {
    boolean contains(String key);

    void remove(String key);

    void saveBoolean(String key, boolean value);

    void saveInt(String key, int value);

    void saveString(String key, String value);

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    String getString(String key, String defaultValue);
}
