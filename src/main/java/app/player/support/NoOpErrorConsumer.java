package app.player.support;

/**
 * Accepts a Throwable and drops it, so errors that reach it are ignored.
 */
public class NoOpErrorConsumer implements ValueAcceptor
{
    @Override
    public final void accept(Object object) {
        Throwable error = (Throwable)object;
    }
}
