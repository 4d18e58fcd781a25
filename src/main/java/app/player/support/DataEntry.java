package app.player.support;

/** A value kept in a DataStore under a string key. */
public interface DataEntry {
}
