package app.player.support;

import io.reactivex.Flowable;

public abstract class UpstreamWrapper extends Flowable {
    public final Flowable source;

    /**
     * A null source is rejected here with "source is null".
     */
    public UpstreamWrapper(Flowable baseHolder) {
        ErrorUtil.requireNonNull(baseHolder, "source is null");
        this.source = baseHolder;
    }
}
