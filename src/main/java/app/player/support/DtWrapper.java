package app.player.support;

/**
 * Holds no state; the marker argument is ignored.
 */
public final class DtWrapper {
   public DtWrapper(ConstructorMarker marker) {
   }
}
