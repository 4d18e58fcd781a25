/* Stand-in for ByteDance's convert SDK configuration (the SDK is not served; see BDConvert). */
package com.bytedance.ads.convert.config;

public final class BDConvertConfig {
    /** Supplies the OAID when the SDK's own lookup is off. */
    public interface IOaidCallback {
        String getOaid();
    }

    /** Supplies the Android id. */
    public interface IAndroidIdCallback {
        String getAndroidId();
    }

    private boolean enableLog;
    private boolean enableOAID;
    private boolean autoSendLaunchEvent;
    private boolean playSessionEnable;
    private IOaidCallback oaidCallback;
    private IAndroidIdCallback androidIdCallback;

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public void setEnableOAID(boolean enableOAID) {
        this.enableOAID = enableOAID;
    }

    public void setAutoSendLaunchEvent(boolean autoSendLaunchEvent) {
        this.autoSendLaunchEvent = autoSendLaunchEvent;
    }

    public void setPlaySessionEnable(boolean playSessionEnable) {
        this.playSessionEnable = playSessionEnable;
    }

    public void setCustomOaidCallback(IOaidCallback callback) {
        this.oaidCallback = callback;
    }

    public void setCustomAndroidIDCallback(IAndroidIdCallback callback) {
        this.androidIdCallback = callback;
    }
}
