package app.player.support;

public final class DefaultConfig2  extends BaseRequestHandler {

    /**
     * Shared instance built with a null config.
     */
    public static final DefaultConfig2 EMPTY = new DefaultConfig2(null);

    public DefaultConfig2(final HandlerConfig config) {
        super(config);
    }
}
