package app.player.support;

/**
 * Shared EMPTY instance built with a null marker; it adds no state.
 */
public final class NullFallback extends FallbackBase {

    public static final NullFallback EMPTY = new NullFallback(null);

    public NullFallback(ConstructorMarker marker) {
        super(marker);
    }

}
