package app.player.support;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Companion of AbstractSetCollection; it holds no members.
 */
public final class SetCompanion {
    public SetCompanion(DefaultConstructorMarker marker) {
    }
}
