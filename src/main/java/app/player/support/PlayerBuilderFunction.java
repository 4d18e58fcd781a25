/*
 * Function that turns a Clock into the result of an ExoPlayer.Builder static call given the stored
 * AnalyticsCollector.
 */
package app.player.support;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;

public final class PlayerBuilderFunction implements Function {
    public final int kind;
    public final AnalyticsCollector collector;

    public PlayerBuilderFunction(AnalyticsCollector analyticsCollector, int i) {
        this.kind = i;
        this.collector = analyticsCollector;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 0 calls r and any other kind calls o; the argument must be a Clock.
        switch (this.kind) {
            case 0:
                return ExoPlayer.Builder.r(this.collector, (Clock) obj);
            default:
                return ExoPlayer.Builder.o(this.collector, (Clock) obj);
        }
    }
}
