package app.player.support;

/**
 * A request of one kind (see RequestFactory) with its payload.
 */
public final class CombinedRequest {
    public final int kind;
    public Object payload;

    public CombinedRequest(int kind) {
        this.kind = kind;
    }
}
