/*
 * Stand-in for ByteDance's convert SDK (com.bytedance.ads.convert, an ad-attribution service that
 * is not served and not rebuilt): keeps the configuration it is given and sends nothing.
 */
package com.bytedance.ads.convert;

import android.app.Application;

import com.bytedance.ads.convert.config.BDConvertConfig;

public final class BDConvert {
    public static final BDConvert INSTANCE = new BDConvert();

    private BDConvertConfig config;

    private BDConvert() {
    }

    public void init(Application application, BDConvertConfig config) {
        this.config = config;
    }

    /** The launch event; the stand-in reports nothing. */
    public void sendLaunchEvent(Application application) {
    }

    public BDConvertConfig getConfig() {
        return config;
    }
}
