package com.alsanex.lipsync.impl;

import com.alsanex.lipsync.interfacz.ICacheInterface;
import com.tencent.mmkv.MMKV;

/**
 * The app's key-value store on the default MMKV instance (MMKV.initialize must have run).
 */
public final class MmkvImpl implements ICacheInterface {
    private final MMKV mmkv = MMKV.defaultMMKV();

    @Override
    public boolean contains(String key) {
        return mmkv.containsKey(key);
    }

    @Override
    public void remove(String key) {
        mmkv.removeValueForKey(key);
    }

    @Override
    public void saveBoolean(String key, boolean value) {
        mmkv.encode(key, value);
    }

    @Override
    public void saveInt(String key, int value) {
        mmkv.encode(key, value);
    }

    @Override
    public void saveString(String key, String value) {
        mmkv.encode(key, value);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return mmkv.decodeBool(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return mmkv.decodeInt(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return mmkv.decodeString(key, defaultValue);
    }
}
