package app.player.support;

/**
 * Navigation mode of the device: supported when the system reports one, immersive when it is the
 * full-screen gesture mode (no on-screen buttons).
 */
public final class NavigationState {
    public final boolean supported;
    public final boolean immersive;

    public NavigationState(boolean supported, boolean immersive) {
        this.supported = supported;
        this.immersive = immersive;
    }
}
