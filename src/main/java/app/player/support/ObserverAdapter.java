/*
 * Mapping stage in a subscription chain: each subscriber reaching onEvent is wrapped with the
 * stored mapper and subscribed to the upstream source. Conditional subscribers get
 * ConditionalMapSubscriber and all others get MapSubscriber.
 */
package app.player.support;

public final class ObserverAdapter extends UpstreamWrapper {
    public final MapperFunction transformer;

    public ObserverAdapter(BaseHolder<Object> baseHolder, MapperFunction mapper) {
        super(baseHolder);
        this.transformer = mapper;
    }

    @Override // app.player.support.UpstreamWrapper
    public final void onEvent(ExecutionMarker executionMarker) {
        if (executionMarker instanceof ConditionalSubscriber) {
            this.source.subscribe(new ConditionalMapSubscriber((ConditionalSubscriber) executionMarker, this.transformer, 0));
        } else {
            this.source.subscribe(new MapSubscriber(executionMarker, this.transformer));
        }
    }
}
