/*
 * Holds one shared NullDefault instance, INSTANCE, built with a null constructor marker.
 */
package app.player.support;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NullDefault extends DefaultBase {

    public static final NullDefault INSTANCE = new NullDefault(null);

    public NullDefault(DefaultConstructorMarker marker) {
        super(marker);
    }

}
