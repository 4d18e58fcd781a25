package app.player.support;

/**
 * Opens the camera for a session (MultiCallbackHolder.openCamera).
 */
public interface TaskController {
    com.google.android.gms.tasks.Task openCamera(Object options);
}
