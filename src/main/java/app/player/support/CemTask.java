/*
 * Tracks one exchange request as a route of named steps and reports it through the Reporter. apply
 * starts the clock, records a first step, and returns a Flowable that queries the app-info
 * endpoint with the first two ids, then passes the response through an ExchangeResponseMapper and
 * a PrefixConfirmListener on the io scheduler. Each recordStep extends route and re-reports the
 * whole params JSON under key, so the steps, the elapsed time and the route all live in this
 * instance.
 */
package app.player.support;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;


import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class CemTask implements Function {

    public final Reporter reporter;

    public final Context context;

    /**
     * Report key, always the given key with a cem_ prefix; for example, key x gives cem_x.
     */
    public final String key;
    public final JSONObject params;
    /**
     * Step trail: it starts at init and grows as init->n_s->...
     */
    public String route;
    /**
     * Set by apply. recordStep measures elapsed time from it, so steps recorded before apply count
     * from device boot.
     */
    public long startTime;

    public CemTask(Context context, Reporter reporter, String key) {
        this.context = context;
        this.reporter = reporter;
        route = "init";
        this.key = "cem_" + key;
        this.params = new JSONObject();
    }

    /**
     * Stores one string param, then reports the full params JSON, so every call sends one report
     * holding all params so far; a JSONException is only printed.
     */
    public final void putParam(String k, String v) {
        if (params != null) {
            try {
                params.put(k, v);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (key != null) {
                reporter.report(key, params.toString());
            }
        }
    }

    @Override
    public final Object apply(Object o2) {
        String[] id = (String[]) o2;
        startTime = SystemClock.elapsedRealtime();
        Logger.debug("cem", "id:" + id);
        // Without a context no request is made: the step is recorded and a single empty string is
        // emitted.
        if (context == null) {
            recordStep("id_un");
            return Flowable.just("");
        }
        recordStep("n_s");
        // Missing ids fall back to empty strings; for example, {"a"} sends a and "".
        String s1 = id != null && id.length > 0 ? id[0] : "";
        String s2 = id != null && id.length > 1 ? id[1] : "";
        Logger.debug("cem", "key0:" + s1 + " key1:" + s2);
        boolean isDebug = PayLog.debug;
        // The channel host (ApiHostConfig: the setting, else ColorUtils.host in place of
        // "service.example").
        Flowable request = ApiServiceFactory.createApiService(context)
                .queryExchange(
                        ApiHostConfig.baseUrl() + "/api/common/appInfo",
                        s1,
                        s2,
                        isDebug ? 1 : 0
                );
        ExchangeResponseMapper mapper = new ExchangeResponseMapper(this);
        Flowable mapped = request.map(mapper);
        PrefixConfirmListener confirmListener = new PrefixConfirmListener(this, 22);
        Flowable confirmed = mapped.map(confirmListener);
        // A second mapper, also built on this task, serves as the error hook.
        ExchangeResponseMapper errorHandler = new ExchangeResponseMapper(this);
        Consumer onNext = Functions.emptyConsumer();
        Action onComplete = Functions.EMPTY_ACTION;
        return confirmed.doOnNext(onNext).doOnError(errorHandler).doOnComplete(onComplete)
                .doAfterTerminate(onComplete).subscribeOn(Schedulers.io());
    }

    /**
     * Ignores empty steps, and does nothing once route is empty. Otherwise it extends route and
     * reports twice, first the elapsed ms and then the new route; for example, after 40 ms init
     * becomes init->n_s with cem_time 40.
     */
    public final void recordStep(String step) {
        if (TextUtils.isEmpty(step) || TextUtils.isEmpty(route)) {
            return;
        }
        route = route + "->" + step;
        putParam("cem_time", String.valueOf(SystemClock.elapsedRealtime() - startTime));
        putParam("cem_route", route);
    }

}
