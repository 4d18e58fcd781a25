/*
 * Supplier that, on each get call, builds a media source factory from a stored supplier and
 * consumer, with kind choosing the factory type.
 */
package app.player.support;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.SingleSampleMediaSource;

public final class MediaSourceFactorySupplier implements ObjectSupplier {
    public final int kind;
    public final ObjectSupplier supplier;
    public final Consumer consumer;

    public MediaSourceFactorySupplier(ObjectSupplier supplier, Consumer consumer, int kind) {
        this.kind = kind;
        this.supplier = supplier;
        this.consumer = consumer;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Kind 0 yields a progressive media source factory.
                return ProgressiveMediaSource.Factory.b(this.supplier, this.consumer);
            default:
                // Every other kind yields a single-sample media source factory.
                return SingleSampleMediaSource.Factory.a(this.supplier, this.consumer);
        }
    }
}
