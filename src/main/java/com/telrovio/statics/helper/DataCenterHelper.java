/*
 * Reads the stored server launch time, creating the default MMKV instance on first use.
 */
package com.telrovio.statics.helper;

import com.tencent.mmkv.MMKV;

import app.player.support.Logger;

public class DataCenterHelper {
    public static long getFirstLaunchTime() {
        if (Logger.mmkv == null) {
            Logger.mmkv = MMKV.defaultMMKV();
        }
        // Returns -1 when no launch time has been stored yet.
        return Logger.mmkv.getLong("server_launch_time", -1L);
    }
}
