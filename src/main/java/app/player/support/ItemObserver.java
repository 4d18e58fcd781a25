package app.player.support;

/**
 * Passes an item type along a chain of listeners.
 */
public interface ItemObserver {
    void propagateType(int type);
}
