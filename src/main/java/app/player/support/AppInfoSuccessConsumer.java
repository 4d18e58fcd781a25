package app.player.support;


import com.melvetro.channel.exchange.CExchangeBean;

/**
 * The app info CInitSdk.preInit asked for: its install channel is kept in ChannelConfig.
 */
public final class AppInfoSuccessConsumer implements ValueAcceptor {
    public final long startTime;

    public AppInfoSuccessConsumer(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void accept(Object value) {
        CExchangeBean bean = (CExchangeBean) value;
        if (bean.isAvailable()) {
            ChannelConfig.installChannel = bean.getInstallChannel();
        }
        Logger.log("cpe", "appInfo:" + bean + " t:" + (System.currentTimeMillis() - startTime));
    }
}
