package app.player.support;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class FallbackBase {
    public FallbackBase(DefaultConstructorMarker marker) {
    }
}
