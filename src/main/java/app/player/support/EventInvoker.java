/*
 * One class serves two Media3 callbacks, told apart by the type field. Built from an event time, a
 * long and a type code, it is a ListenerSet.Event whose invoke passes those values and the
 * listener to one of four DefaultAnalyticsCollector methods, chosen by the code. Built from a long
 * and a Clock, its type is 4 and it acts as a sample eviction function that delegates to
 * SlidingWeightedAverageBandwidthStatistic with the same long and the clock.
 */
package app.player.support;

import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic;

import java.util.Deque;

public final class EventInvoker implements ListenerSet.Event, SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction {
    public final int type;

    public final long windowStartTime;
    /**
     * Holds an AnalyticsListener.EventTime or a Clock, depending on the constructor; each method
     * casts it to the type its own path expects.
     */
    public final Object clock;
    public EventInvoker(AnalyticsListener.EventTime eventTime, long bitrate, int type) {
        this.type = type;
        this.windowStartTime = bitrate;
        this.clock = eventTime;
    }

    public EventInvoker(long bitrate, Clock clock) {
        this.type = 4;
        this.windowStartTime = bitrate;
        this.clock = clock;
    }

    @Override
    public void invoke(Object listener) {
        switch (type) {
            case 0:
                DefaultAnalyticsCollector.X((AnalyticsListener.EventTime) clock, windowStartTime, (AnalyticsListener) listener);
                break;
            case 1:
                DefaultAnalyticsCollector.y((AnalyticsListener.EventTime) clock, windowStartTime, (AnalyticsListener) listener);
                break;
            case 2:
                DefaultAnalyticsCollector.j((AnalyticsListener.EventTime) clock, windowStartTime, (AnalyticsListener) listener);
                break;
            // Any type other than 0, 1 or 2, including 3, takes this branch.
            default:
                DefaultAnalyticsCollector.i((AnalyticsListener.EventTime) clock, windowStartTime, (AnalyticsListener) listener);
                break;
        }
    }

    @Override
    public boolean shouldEvictSample(Deque deque) {
        // Relies on the Clock constructor having been used, since the stored object is cast to
        // Clock.
        return SlidingWeightedAverageBandwidthStatistic.a(windowStartTime, ((Clock) clock), deque);
    }
}
