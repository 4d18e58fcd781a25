/*
 * An empty BaseRequestHandler subclass with one shared instance, EMPTY, built with a null marker.
 */
package app.player.support;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DefaultConfig2  extends BaseRequestHandler {

    public static final DefaultConfig2 EMPTY = new DefaultConfig2(null);

    public DefaultConfig2(final DefaultConstructorMarker config) {
        super(config);
    }
}
