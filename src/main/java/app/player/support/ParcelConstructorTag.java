package app.player.support;

/**
 * Marks the Parcel constructor of a saved state; never instantiated, callers pass null.
 */
public final class ParcelConstructorTag {
    private ParcelConstructorTag() {
    }
}
