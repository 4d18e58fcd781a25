/*
 * Combines ResultListener2 with a Reactive Streams Subscription in one type.
 */
package app.player.support;

import org.reactivestreams.Subscription;

public interface SubscriptionListener extends ResultListener2, Subscription {
}
