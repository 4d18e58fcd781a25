/*
 * Receives an OAID string, logs it, and stores it in the shared ColorUtils.oaid field, replacing
 * any earlier value.
 */
package app.player.support;

public class OaidConsumer implements ValueAcceptor {

    /**
     * 获取到荣耀OAID
     */
    @Override
    public final void accept(Object aString) {
        String result = (String) aString;
        Logger.info("StaticsOAIDClient", "获取到荣耀OAID:" + result);
        ColorUtils.oaid = result;
    }

}
