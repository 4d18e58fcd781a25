/*
 * Coroutine scope that is also the send side of a channel. It exposes the channel and redeclares
 * sending, closing, close notification and closed-state checks from ChannelBase.
 */
package app.player.support;

public interface ChannelSender extends CoroutineScope, ChannelBase {
    ChannelBase getChannel();

    @Override
    ScopeContext getCoroutineContext();

    @Override
    boolean close(Throwable cause);

    @Override
    SendClause getOnSend();

    @Override
    void invokeOnClose(CloseHandler handler);

    @Override
    boolean isClosedForSend();

    @Override
    @DeprecatedApi
    boolean offer(Object element);

    @Override
    Object send(Object element, ContinuationHandle continuation);

    @Override
    Object trySend_JP2dKIU(Object element);
}
