/*
 * Runs an encoder's prepare step: logs the call, sets state 1, calls onPrepare and then sets state
 * 2. The constructor keeps only the encoder.
 */
package app.player.support;

public final class PrepareRunnable implements Runnable {
    public final Encoder owner;

    public PrepareRunnable(Encoder encoder, EncoderEngine.Controller msg, long length) {
        owner = encoder;
    }

    public final void run() {
        LogPrinter logger = Encoder.LOG;
        logger.log(1, new Object[]{owner.name, "Prepare was called. Executing."});
        owner.setState(1);
        owner.onPrepare();
        // Reached only if onPrepare returns normally; if it throws, the state stays 1.
        owner.setState(2);
    }
}
