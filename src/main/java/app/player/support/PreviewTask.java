/*
 * Runnable that performs one of three preview-engine actions chosen by mode: running scheduled
 * work, stopping an active video session, or recomputing the preview size. In the last case it
 * notifies the engine only when the size changed.
 */
package app.player.support;

public final class PreviewTask implements Runnable {
    public final int mode;
    public final PreviewEngine target;

    public PreviewTask(PreviewEngine target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                this.target.runScheduled();
                return;
            }
            case 1: {
                LogWriter logger = EngineLogging.LOG;
                // Logs at level 1 whether a video is being taken, before any stop.
                Object[] args = {"stopVideo", "running. isTakingVideo?", this.target.isTakingVideo()};
                logger.log(1, args);
                RecordingSession session = this.target.videoSession;
                // With no session there is nothing to stop, and the task ends after logging.
                if(session != null) {
                    session.stop(false);
                    return;
                }
                break;
            }
            default: {
                // Any mode other than 0 or 1 lands here, including negative values.
                Dimensions size = this.target.computePreviewSize();
                PreviewEngine engine = this.target;
                if(size.equals(engine.previewSize)) {
                    EngineLogging.LOG.log(1, "onSurfaceChanged:", "The computed preview size is identical. No " +
                            "op.");
                    return;
                }
                EngineLogging.LOG.log(1, "onSurfaceChanged:", "Computed a new preview size. Calling " +
                        "onPreviewStreamSizeChanged().");
                // The new size is stored before the callback, so onPreviewStreamSizeChanged can
                // read it from the engine.
                engine.previewSize = size;
                engine.onPreviewStreamSizeChanged();
            }
        }
    }
}
