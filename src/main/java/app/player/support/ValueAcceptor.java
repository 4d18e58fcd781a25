package app.player.support;

/**
 * Callback that receives one value of any type.
 */
public interface ValueAcceptor {
    void accept(Object obj);
}
