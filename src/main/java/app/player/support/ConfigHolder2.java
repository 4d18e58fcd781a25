package app.player.support;

/**
 * Holds no state, and the constructor ignores the marker argument.
 */
public final class ConfigHolder2 {
    public ConfigHolder2(ConstructorMarker marker) {
    }
}
