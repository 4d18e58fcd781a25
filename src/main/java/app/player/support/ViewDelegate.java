package app.player.support;

/**
 * Abstract base whose only constructor takes a ConstructorMarker and ignores it.
 */
public abstract class ViewDelegate {

    public ViewDelegate(ConstructorMarker marker) {
    }

}
