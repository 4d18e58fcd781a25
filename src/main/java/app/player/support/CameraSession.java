package app.player.support;

import com.otaliastudios.cameraview.CameraException;

/**
 * A camera session; callbacks is its CameraEventDispatcher.
 */
public class CameraSession {
    public Object callbacks;

    /** Hands an error to the session's listeners (CameraException as it is, others wrapped). */
    public static void dispatchError(CameraSessionImpl session, Exception error, boolean fatal) {
        CameraEventDispatcher dispatcher = (CameraEventDispatcher) session.callbacks;
        CameraException exception = error instanceof CameraException ? (CameraException) error
                : new CameraException(error, fatal ? CameraException.REASON_UNKNOWN : CameraException.REASON_FAILED_TO_CONNECT);
        for (com.otaliastudios.cameraview.CameraListener listener : dispatcher.listeners) {
            listener.onCameraError(exception);
        }
    }
}
