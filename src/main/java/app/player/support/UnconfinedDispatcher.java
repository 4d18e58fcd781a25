/*
 * Keeps one shared UnconfinedDispatcher in instance, built with a null marker; behavior comes from
 * UnconfinedDispatcherBase.
 */
package app.player.support;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UnconfinedDispatcher extends UnconfinedDispatcherBase {
    public static final UnconfinedDispatcher instance = new UnconfinedDispatcher(null);

    public UnconfinedDispatcher(DefaultConstructorMarker marker) {
        super(marker);
    }
}
