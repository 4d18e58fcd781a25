package app.player.support;

import android.content.Context;

import com.melvetro.channel.api.ICExchangeCallback;
import com.melvetro.channel.id.store.IdentityStore;

import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * The device ids on their way to the exchange. When the lookup found none, it waits the back-fetch
 * time once and takes the ids a late lookup stored meanwhile.
 */
public final class BackFetchFunction implements Function<Object, Object> {
    public final ExchangeSession session;
    public final Context context;
    public final String key;
    public final long backFetchTime;
    public final TimeUnit unit;
    public final ExchangeTracker tracker;
    public final ICExchangeCallback callback;

    public BackFetchFunction(ExchangeSession session, Context context, String key, long backFetchTime, TimeUnit unit,
                             ExchangeTracker tracker, ICExchangeCallback callback) {
        this.session = session;
        this.context = context;
        this.key = key;
        this.backFetchTime = backFetchTime;
        this.unit = unit;
        this.tracker = tracker;
        this.callback = callback;
    }

    @Override
    public Object apply(Object value) throws Exception {
        String[] ids = (String[]) value;
        if (ArrayChecks.hasContent(ids)) {
            return ids;
        }
        unit.sleep(backFetchTime);
        String[] cached = IdentityStore.getCache();
        tracker.report("cc_back_fetch", String.valueOf(ArrayChecks.hasContent(cached)));
        return cached;
    }
}
