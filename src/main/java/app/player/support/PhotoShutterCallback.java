/*
 * Camera shutter callback that logs the event at level 1 and then tells the listener the shutter
 * fired, passing true.
 */
package app.player.support;

import android.hardware.Camera;

public final class PhotoShutterCallback implements Camera.ShutterCallback {
    public final ShutterListener listener;

    public PhotoShutterCallback(ShutterListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onShutter() {
        CameraLog.logger.log(1, "take(): got onShutter callback.");
        listener.onShutter(true);
    }
}
