/*
 * Shared request-handler singleton reached through INSTANCE; the constructor passes a null marker
 * to the base class.
 */
package app.player.support;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DefaultInstance extends BaseRequestHandler {
    public static final DefaultInstance INSTANCE = new DefaultInstance(null);

    public DefaultInstance(DefaultConstructorMarker marker) {
        super(marker);
    }
}
