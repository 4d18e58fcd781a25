package com.drarorix.statics;

/**
 * Settings of StaticsSdk.init: device ids, the app's callback, whether to ask Umeng for the OAID,
 * the channel, and the server's key and host (a domain in place of the placeholder's).
 */
public class StaticsConfig {
    public String imei;
    public String androidId;
    public IStaticsCallback callback;
    public boolean createOAID;
    public boolean updateExisting;
    public String channel;
    public String httpKey;
    public String host;
}
