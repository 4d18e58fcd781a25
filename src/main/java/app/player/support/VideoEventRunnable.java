/*
 * Runnable that passes a Media3 video EventDispatcher and its DecoderCounters to one of two static
 * dispatcher methods chosen by kind.
 */
package app.player.support;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class VideoEventRunnable implements Runnable {
    public final int kind;
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters counters;

    public VideoEventRunnable(VideoRendererEventListener.EventDispatcher eventListener, DecoderCounters decoderCounters, int i) {
        this.kind = i;
        this.dispatcher = eventListener;
        this.counters = decoderCounters;
    }

    @Override
    public final void run() {
        // Kind 0 calls e, and any other kind calls d, both with the same dispatcher and counters.
        if (this.kind != 0) {
            VideoRendererEventListener.EventDispatcher.d(this.dispatcher, this.counters);
        } else {
            VideoRendererEventListener.EventDispatcher.e(this.dispatcher, this.counters);
        }
    }
}
