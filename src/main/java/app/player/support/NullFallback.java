/*
 * Provides one shared empty FallbackBase instance, EMPTY, built with a null constructor marker.
 */
package app.player.support;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NullFallback extends FallbackBase {

    public static final NullFallback EMPTY = new NullFallback(null);

    public NullFallback(DefaultConstructorMarker marker) {
        super(marker);
    }

}
