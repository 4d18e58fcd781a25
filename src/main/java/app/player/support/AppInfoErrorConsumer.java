package app.player.support;

/**
 * A failed app-info request of CInitSdk.preInit is only logged; the exchange asks again later.
 */
public final class AppInfoErrorConsumer implements ValueAcceptor {
    public final long startTime;

    public AppInfoErrorConsumer(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void accept(Object error) {
        Logger.log("cpe", "appInfo error:" + error + " t:" + (System.currentTimeMillis() - startTime));
    }
}
