/*
 * Extends ListenerOwner with adding and removing Listener instances.
 */
package app.player.support;

public interface ListenerRegistry extends ListenerOwner {

    void addListener(Listener iListener);

    void removeListener(Listener iListener);
}
