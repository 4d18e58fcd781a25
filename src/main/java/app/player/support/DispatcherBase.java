package app.player.support;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class DispatcherBase {
    public DispatcherBase(DefaultConstructorMarker marker) {
    }
}
