/*
 * Holds one shared DefaultDispatcher in instance, built with a null constructor marker; all
 * behavior comes from DispatcherBase.
 */
package app.player.support;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DefaultDispatcher extends DispatcherBase {

    public static final DefaultDispatcher instance = new DefaultDispatcher(null);

    public DefaultDispatcher(DefaultConstructorMarker marker) {
        super(marker);
    }
}
