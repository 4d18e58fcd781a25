/*
 * Accepts an error value and only casts it to Throwable; nothing further is done with it.
 */
package app.player.support;

public class ErrorConsumer implements ValueAcceptor {

    @Override
    public final void accept(Object aThrowable) {
        Throwable error = (Throwable) aThrowable;
    }

}
