/*
 * Wraps one of two static calls on BackgroundThreadStateHandler as a Runnable, carrying the
 * handler and payload, so the call can be handed to a thread or executor and run later.
 */
package app.player.support;

import androidx.media3.common.util.BackgroundThreadStateHandler;

public final class BackgroundStateRunnable implements Runnable {

    public final BackgroundThreadStateHandler handler;
    public final Object payload;
    public final int kind;

    public BackgroundStateRunnable(BackgroundThreadStateHandler  handler, Object payload,
				   int kind) {
	this.kind = kind;
	this.handler = handler;
	this.payload = payload;
    }

    @Override
    public final void run() {
	// Kind 0 calls b; every other kind value calls c.
	switch (this.kind) {
	case 0:
	    BackgroundThreadStateHandler.b(handler, payload);
	    return;
	default:
	    BackgroundThreadStateHandler.c(handler, payload);
	    return;
	}
    }
}
