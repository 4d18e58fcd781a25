package app.player.support;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class DefaultBase {
    public DefaultBase(DefaultConstructorMarker marker) {
    }
}
