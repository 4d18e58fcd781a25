package app.player.support;

/**
 * The session the orchestrator runs jobs for.
 */
public final class CameraSessionImpl extends CameraSession {
    public CameraSessionImpl(CameraEventDispatcher callbacks) {
        this.callbacks = callbacks;
    }
}
