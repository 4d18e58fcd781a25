package app.player.support;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Companion of UnsignedInt; it holds no members.
 */
public final class UnsignedIntFactory {
    public UnsignedIntFactory(DefaultConstructorMarker marker) {
    }
}
