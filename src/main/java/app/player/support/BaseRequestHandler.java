package app.player.support;

public abstract class BaseRequestHandler extends RequestHandler {

    /**
     * The marker is ignored; the parent always receives null.
     */
    public BaseRequestHandler(DefaultConstructorMarker marker) {
        super(null);
    }

}
