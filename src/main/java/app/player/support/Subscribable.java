/*
 * Accepts a Reactive Streams Subscriber through a single subscribe method.
 */
package app.player.support;

import org.reactivestreams.Subscriber;

public interface Subscribable {

    public abstract void subscribe(Subscriber ds);
}
