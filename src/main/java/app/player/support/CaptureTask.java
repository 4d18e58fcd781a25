/*
 * Base for one camera capture. Subclasses do the work in onCapture, then report back through
 * onCaptureFinished and notifyCallback. The listener is cast to CameraSessionImpl to reach the
 * CameraView, so any other CaptureListener type throws ClassCastException there.
 */
package app.player.support;

import android.media.MediaActionSound;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.otaliastudios.cameraview.CameraView;

public abstract class CaptureTask
{
    public ResultStub options;
    public CaptureListener callback;
    public Exception exception;

    public CaptureTask(@NonNull ResultStub options, @Nullable CaptureListener callback) {
        this.options = options;
        this.callback = callback;
    }

    public abstract void onCapture();

    /**
     * When success is false and view.a is true, this plays MediaActionSound 0 (shutter click),
     * creating the sound object on first use. In every case a CallbackRunnable of kind 4 for the
     * dispatcher is posted through view.j.
     */
    public final void onCaptureFinished(final boolean success) {
        final CaptureListener callback = this.callback;
        if (callback != null) {
            final CameraEventDispatcher cameraEngine = (CameraEventDispatcher) ((CameraSessionImpl) callback).callbacks;
            final CameraView view = (CameraView) cameraEngine.cameraView;
            if (!success) {
                final boolean a = view.a;
                if (a && a) {
                    if (view.q == null) {
                        view.q = new MediaActionSound();
                    }
                    view.q.play(0);
                }
            }
            view.j.post(new CallbackRunnable(cameraEngine, 4));
        }
    }

    /**
     * Delivers options and the stored exception to onFailure once, then clears callback and
     * options so that later calls do nothing.
     */
    public void notifyCallback() {
        if (this.callback != null) {
            this.callback.onFailure(this.options, this.exception);
            this.callback = null;
            this.options = null;
        }
    }
}
