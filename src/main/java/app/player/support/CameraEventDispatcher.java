package app.player.support;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;

import java.util.ArrayList;

/**
 * Tells a camera view's listeners what the camera session did.
 */
public final class CameraEventDispatcher {
    public final EventLogger logger = new EventLogger("CameraEventDispatcher");
    public final CameraView cameraView;
    public final ArrayList<CameraListener> listeners = new ArrayList<>();

    public CameraEventDispatcher(CameraView cameraView) {
        this.cameraView = cameraView;
    }

    public void dispatchOnCameraOpened(CameraOptions options) {
        for (CameraListener listener : listeners) {
            listener.onCameraOpened(options);
        }
    }
}
