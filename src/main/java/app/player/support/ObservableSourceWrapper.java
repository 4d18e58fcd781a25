package app.player.support;

public final class ObservableSourceWrapper extends BaseHolder
{
    public final EventSource source;

    public ObservableSourceWrapper(final EventSource source) {
        this.source = source;
    }

    /**
     * Every subscribe wraps the observer in a new SubscriberDelegate before passing it on to the
     * source.
     */
    @Override
    public final void subscribe(final ExecutionMarker instance) {
        SubscriberDelegate delegate = new SubscriberDelegate(instance);
        this.source.subscribe(delegate);
    }
}
