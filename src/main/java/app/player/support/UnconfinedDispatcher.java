package app.player.support;

public final class UnconfinedDispatcher extends UnconfinedDispatcherBase {
    public static final UnconfinedDispatcher instance = new UnconfinedDispatcher(null);

    public UnconfinedDispatcher(DefaultConstructorMarker marker) {
        super(marker);
    }
}
