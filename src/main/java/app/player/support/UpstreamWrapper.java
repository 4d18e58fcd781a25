/*
 * Base for Flowable operators keeping an upstream source; a null source throws
 * NullPointerException reading "source is null".
 */
package app.player.support;

import io.reactivex.Flowable;

import java.util.Objects;

public abstract class UpstreamWrapper extends Flowable {
    public final Flowable source;

    public UpstreamWrapper(Flowable baseHolder) {
        Objects.requireNonNull(baseHolder, "source is null");
        this.source = baseHolder;
    }
}
