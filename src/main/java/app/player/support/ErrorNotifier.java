/*
 * Runnable that hands a stored error to the owner's error listener and then disposes the owner.
 */
package app.player.support;

public final class ErrorNotifier implements Runnable {
    public final ErrorOwner owner;

    public final Throwable error;

    public ErrorNotifier(ErrorOwner owner, Throwable error){
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        try {
            owner.errorListener.onError(error);
        } finally {
            // The finally block disposes the owner even when the listener throws.
            owner.disposable.dispose();
        }
    }
}
