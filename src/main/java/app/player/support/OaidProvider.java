package app.player.support;

import com.bytedance.ads.convert.config.BDConvertConfig;

/**
 * Hands the OAID found by the channel exchange to the ByteDance convert SDK.
 */
public final class OaidProvider implements BDConvertConfig.IOaidCallback {
    public String oaid;

    @Override
    public String getOaid() {
        return oaid;
    }
}
