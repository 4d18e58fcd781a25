package app.player.support;

/** Companion of SingletonRegistry (SingletonRegistry.DEFAULT_HOLDER). */
public final class RegistryCompanion {
    public RegistryCompanion(int unused) {
    }
}
