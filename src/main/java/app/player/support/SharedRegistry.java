package app.player.support;

/** The registry that Defaults creates once and shares. */
public final class SharedRegistry {
}
