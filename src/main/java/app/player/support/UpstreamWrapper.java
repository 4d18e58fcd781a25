package app.player.support;

public abstract class UpstreamWrapper extends BaseHolder {
    public final BaseHolder source;

    /**
     * A null source is rejected here with "source is null".
     */
    public UpstreamWrapper(BaseHolder baseHolder) {
        ErrorUtil.requireNonNull(baseHolder, "source is null");
        this.source = baseHolder;
    }
}
