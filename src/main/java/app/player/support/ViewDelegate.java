package app.player.support;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Abstract base whose only constructor takes a DefaultConstructorMarker and ignores it.
 */
public abstract class ViewDelegate {

    public ViewDelegate(DefaultConstructorMarker marker) {
    }

}
