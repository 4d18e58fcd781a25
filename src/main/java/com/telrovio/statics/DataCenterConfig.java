package com.telrovio.statics;

import android.app.Application;

/**
 * Settings of DataCenterSdk.init: the app, device and user ids, the channel, the Umeng app key,
 * the server's key and host (a domain in place of the placeholder's), and the app's callback.
 */
public class DataCenterConfig {
    public Application app;
    public String androidId;
    public String imei;
    public String channel;
    public String uid;
    public String ouid;
    public String umAppKey;
    public String httpKey;
    public String host;
    public IDataCenterCallback callback;

    /** What the data center asks of the app. */
    public interface IDataCenterCallback {
        String getUmid();

        /** The server asked for a Umeng event (e.g. "needCheckUid"). */
        void sendUmEvent(String event);
    }
}
