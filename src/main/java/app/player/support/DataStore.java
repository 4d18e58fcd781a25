/*
 * Contract for a string-keyed store of DataEntry values with an explicit release.
 */
package app.player.support;

public interface DataStore {
    void put(String key, DataEntry value);

    DataEntry get(String key);

    void release();
}
