/*
 * Runnable that invokes one VideoSink.Listener callback chosen by the event code given at
 * construction: 0 means frame dropped, 1 means first frame rendered, and anything else means frame
 * available for rendering.
 */
package app.player.support;

import androidx.media3.exoplayer.video.VideoSink;

public final class FrameEventRunnable implements Runnable {
    public final int eventType;
    public final VideoSink.Listener listener;

    public FrameEventRunnable(VideoSink.Listener listener, int index) {
        this.eventType = index;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.eventType) {
            case 0:
                this.listener.onFrameDropped();
                return;
            case 1:
                this.listener.onFirstFrameRendered();
                return;
            // Any other code, such as 2 or -1, lands here.
            default:
                this.listener.onFrameAvailableForRendering();
                return;
        }
    }
}
