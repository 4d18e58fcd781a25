/*
 * The only constructor takes a DefaultConstructorMarker and sets no state.
 */
package app.player.support;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConfigHolder2 {
    public ConfigHolder2(DefaultConstructorMarker marker) {
    }
}
