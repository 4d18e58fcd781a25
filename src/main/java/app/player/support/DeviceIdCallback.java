/*
 * Handles the result of a device identifier lookup for an ExchangeSession. It logs the returned
 * ids, code, message and elapsed time and records them through the session's reporter, and it
 * stores an id derived from the first non-empty entry in ChannelConfig.oaid. When
 * ChannelConfig.enableJl is set and the session context is an Application, it also configures and
 * starts BDConvert with that entry and the stored android id, then sends a launch event. Each call
 * ends with exactly one onNext on the emitter: the ids array, or an empty array when neither of
 * the first two entries has text.
 */
package app.player.support;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.melvetro.channel.api.ICExchangeCallback;
import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.config.BDConvertConfig;

import io.reactivex.FlowableEmitter;

import java.util.Arrays;

public final class DeviceIdCallback implements ResultReporter {
    /**
     * Must come from SystemClock.elapsedRealtime, because idTime is measured against that clock.
     */
    public final long startTime;
    public final ExchangeSession target;
    public final FlowableEmitter emitter;
    public DeviceIdCallback(ExchangeSession target, long startTime, FlowableEmitter emitter){
        this.target = target;
        this.startTime = startTime;
        this.emitter = emitter;
    }
    @Override
    public final void report(String message, int code, String[] ids) {
        ExchangeSession target = this.target;
        ExchangeTracker reporter = target.reporter;
        Logger.log("ccm", "id:"+ Arrays.toString(ids));
        if(ids != null && ids.length > 0) {
            reporter.report("idValue", ids[0]);
        }
        if(ids != null && ids.length > 1) {
            reporter.report("idValue2", ids[1]);
        }
        String oaId = "";
        // Picks the first entry that is neither null nor empty. For ids {"", "A1"}, oaId becomes
        // "A1"; for null or all-empty ids it stays empty and ChannelConfig.oaid is left unchanged.
        if(ids != null && ids.length != 0) {
            for(String id : ids) {
                if(!TextUtils.isEmpty(id)) {
                    oaId = id;
                    break;
                }
            }
        }
        if(!TextUtils.isEmpty(oaId)){
            // The session callback is cast to ICExchangeCallback, and its createUID result, not
            // the raw id, is what ChannelConfig.oaid keeps; a null callback leaves the field as it
            // was.
            ICExchangeCallback exchangeCallback = (ICExchangeCallback) target.callback;
            if(exchangeCallback != null){
                ChannelConfig.oaid = exchangeCallback.createUID(oaId);
            }
        }
        if(ChannelConfig.enableJl) {
            Context ctx = (Context) target.context;
            Logger.log("ccm", "handleJl:" + Arrays.toString(ids));
            String jlOaId = "";
            if(ids != null && ids.length != 0) {
                for(String id : ids) {
                    if(!TextUtils.isEmpty(id)) {
                        jlOaId = id;
                        break;
                    }
                }
            }
            Logger.log("ccm", "handleJl oaId:" + jlOaId);
            String androidId = ChannelConfig.androidId;
            Logger.log("ccm", "handleJl androidId:" + androidId);
            // BDConvert is only initialized when the context is an Application; for any other
            // Context this block only logs.
            if(ctx instanceof Application) {
                Application application = (Application) ctx;
                Logger.log("JlSdk", "jlSdk init start...");
                BDConvertConfig config = new BDConvertConfig();
                config.setEnableLog(false);
                // The SDK's own OAID reading and its automatic launch event are turned off. Ids
                // come from the custom callbacks registered below, and the launch event is sent
                // explicitly after init.
                config.setEnableOAID(false);
                config.setAutoSendLaunchEvent(false);
                config.setPlaySessionEnable(ChannelConfig.playEventEnable);
                OaidProvider oaIdListener = new OaidProvider();
                oaIdListener.oaid = jlOaId;
                config.setCustomOaidCallback(oaIdListener);
                config.setCustomAndroidIDCallback(new PrefixConfirmListener(androidId, 10));
                BDConvert convert = BDConvert.INSTANCE;
                convert.init(application, config);
                Logger.log("JlSdk", "jlSdk init sendLaunchEvent...");
                // Sent after init, so the custom id callbacks and the play session setting are
                // already in place.
                convert.sendLaunchEvent(application);
            }
        }
        reporter.report("idCode", String.valueOf(code));
        reporter.report("idMsg", message);
        // Milliseconds between startTime and this report.
        reporter.report("idTime", String.valueOf(SystemClock.elapsedRealtime() - this.startTime));
        FlowableEmitter emitter = this.emitter;
        // Only the first two entries decide what is emitted. {"", "", "B"} emits an empty array
        // even though oaId above would be "B", and null ids also emit an empty array.
        if(ids != null) {
            String a0 = ids.length > 0 ? ids[0] : "";
            String a1 = ids.length > 1 ? ids[1] : "";
            if(!TextUtils.isEmpty(a0) || !TextUtils.isEmpty(a1)) {
                emitter.onNext(ids);
                return;
            }
        }
        emitter.onNext(new String[0]);
    }
}
