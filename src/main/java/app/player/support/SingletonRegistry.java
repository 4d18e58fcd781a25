/*
 * Holds a volatile static shared instance plus a Retrofit reference and a map, all publicly
 * writable.
 */
package app.player.support;

import java.util.HashMap;

import retrofit2.Retrofit;

public final class SingletonRegistry {
    public volatile static SingletonRegistry instance;
    public static final RegistryCompanion DEFAULT_HOLDER = new RegistryCompanion(0);
    public Retrofit store;
    public HashMap entries;
}
