package app.player.support;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class UnconfinedDispatcherBase {
    public UnconfinedDispatcherBase(DefaultConstructorMarker marker) {
    }
}
