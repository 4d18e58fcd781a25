/*
 * Final concrete subclass of ImageLoader that only calls the superclass constructor.
 */
package app.player.support;

public final class EmptyBaseHolder extends ImageLoader {
    public EmptyBaseHolder() {
        super();
    }
}
