/*
 * Packs an event time, an exception and a selector code so the event can sit in a media3
 * ListenerSet and later be replayed to each listener. When invoked, it casts the listener to
 * AnalyticsListener and hands the event time, the error and the listener to one of four static
 * DefaultAnalyticsCollector methods, chosen by eventType.
 */
package app.player.support;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEvent implements ListenerSet.Event
{
	/**
	 * Picks the dispatch target in invoke: 0, 1 and 2 each have their own case, and any other
	 * value falls to the default branch, which calls m0.
	 */
	public final int eventType;
	public final AnalyticsListener.EventTime eventTime;
	public final Exception error;
	
	public AnalyticsEvent(final AnalyticsListener.EventTime eventTime, final Exception error, final int eventType) {
		super();
		this.eventType = eventType;
		this.eventTime = eventTime;
		this.error = error;
	}
	
	@Override
	public final void invoke(final Object o) {
		switch (this.eventType) {
			default: {
				final Exception error = this.error;
				final AnalyticsListener analyticsListener = (AnalyticsListener)o;
				DefaultAnalyticsCollector.m0(this.eventTime, error, analyticsListener);
				break;
			}
			case 2: {
				final Exception error2 = this.error;
				final AnalyticsListener analyticsListener2 = (AnalyticsListener)o;
				DefaultAnalyticsCollector.Z(this.eventTime, error2, analyticsListener2);
				break;
			}
			case 1: {
				final Exception error3 = this.error;
				final AnalyticsListener analyticsListener3 = (AnalyticsListener)o;
				DefaultAnalyticsCollector.e0(this.eventTime, error3, analyticsListener3);
				break;
			}
			case 0: {
				final Exception error4 = this.error;
				final AnalyticsListener analyticsListener4 = (AnalyticsListener)o;
				DefaultAnalyticsCollector.k(this.eventTime, error4, analyticsListener4);
				break;
			}
		}
	}
}
