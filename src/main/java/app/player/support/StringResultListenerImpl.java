package app.player.support;

/**
 * Holds the callback that StringResultSubscriber passes each text to.
 */
public class StringResultListenerImpl implements StringResultListener {
    public final TextCallback callback;

    public StringResultListenerImpl(TextCallback callback) {
        this.callback = callback;
    }
}
