package app.player.support;

import com.drarorix.statics.StaticsConfig;

/**
 * The statistics SDK's OAID client: the config it was started with.
 */
public class OaidClient {
    public final StaticsConfig options;

    public OaidClient(StaticsConfig options) {
        this.options = options;
    }
}
