package app.player.support;

import android.text.TextUtils;

import com.melvetro.channel.api.ICExchangeCallback;
import com.melvetro.channel.exchange.CExchangeBean;

/**
 * Ends a channel exchange: mode 1 when the timeout timer fires first, mode 2 with the exchange's
 * answer (a CExchangeBean, or "" when there was nothing to ask). Either way the other part is
 * stopped and the callback hears once.
 */
public final class ExchangeResultConsumer implements ValueAcceptor {
    public final ExchangeSession session;
    public final ExchangeTracker tracker;
    public final ICExchangeCallback callback;
    public final String key;
    public final int mode;

    public ExchangeResultConsumer(ExchangeSession session, ExchangeTracker tracker, ICExchangeCallback callback, String key, int mode) {
        this.session = session;
        this.tracker = tracker;
        this.callback = callback;
        this.key = key;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        session.disposeAll();
        boolean success = false;
        if (mode == 1) {
            Logger.log("ccm", "timeout");
            tracker.report("cc_failed", "timeout");
        } else if (value instanceof CExchangeBean && ((CExchangeBean) value).isAvailable()) {
            CExchangeBean bean = (CExchangeBean) value;
            ChannelConfig.installChannel = bean.getInstallChannel();
            tracker.report("installChannel", bean.getInstallChannel());
            if (!TextUtils.isEmpty(bean.getType())) {
                tracker.report("cc_type", bean.getType());
            }
            success = true;
        } else {
            tracker.report("cc_failed", "no_channel");
        }
        if (callback != null) {
            callback.onAfterChannel(key, tracker.buildMap(success));
        }
    }
}
