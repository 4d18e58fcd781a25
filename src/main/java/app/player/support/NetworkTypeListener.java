/*
 * Forwards network type changes from NetworkTypeObserver to a bandwidth meter. The type code picks
 * the class the stored meter is cast to: 0 for DefaultBandwidthMeter, and any other value for
 * ExperimentalBandwidthMeter.
 */
package app.player.support;

import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.upstream.experimental.ExperimentalBandwidthMeter;

public final class NetworkTypeListener implements NetworkTypeObserver.Listener {

    /**
     * Must match the type code, or the cast in onNetworkTypeChanged throws.
     */
    final public Object meter;
    final public int type;

    public NetworkTypeListener(Object meter, int type) {
        this.type = type;
        this.meter = meter;
    }

    @Override
    final public void onNetworkTypeChanged(int networkType) {
        switch (this.type) {
            case 0:
                DefaultBandwidthMeter.a((DefaultBandwidthMeter) this.meter, networkType);
                break;
            default:
                ExperimentalBandwidthMeter.a((ExperimentalBandwidthMeter) this.meter, networkType);
                break;
        }
    }
}
