package app.player.support;

/**
 * Told when PermissionActivity could not be started.
 */
public interface PermissionCallback {
    void onFailure();
}
