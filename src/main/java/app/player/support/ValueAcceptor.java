package app.player.support;

/**
 * Callback that receives one value of any type; an RxJava Consumer, so it can be handed to Rx
 * operators directly.
 */
public interface ValueAcceptor extends io.reactivex.functions.Consumer<Object> {
    @Override
    void accept(Object obj);
}
