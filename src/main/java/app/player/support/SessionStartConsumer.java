/*
 * Each accept call stores a session-start event for later upload. It builds a JSON event with the
 * session id, an optional ouid and the umid from DataCenterSdk's callback, transforms it with
 * DataCenterSdk.httpKey, and inserts it into LaunchInfoStore as a DataCenterLaunchEntity whose
 * uuid is the session id. Any exception is caught and ignored, so nothing is inserted if a step
 * before the insert fails.
 */
package app.player.support;

import android.text.TextUtils;

import com.telrovio.statics.DataCenterConfig;
import com.telrovio.statics.DataCenterSdk;
import com.telrovio.statics.database.entity.DataCenterLaunchEntity;

import org.json.JSONObject;

public class SessionStartConsumer implements ValueAcceptor {
    public final String sessionId;

    public SessionStartConsumer(String sessionId){
        this.sessionId = sessionId;
    }

   @Override
    public final void accept(Object obj) {
        try {
            Logger.ensureInitialized();
            DataCenterLaunchEntity entity = new DataCenterLaunchEntity();
            entity.uuid = sessionId;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("event_name", "$$_session_start");
            jsonObject.put("event_type", "1");
            // ouid is written only when it is non-empty; a null or empty value leaves the key out.
            if(!TextUtils.isEmpty(DataCenterSdk.ouid)) {
                jsonObject.put("ouid", DataCenterSdk.ouid);
            }

            DataCenterConfig.IDataCenterCallback callback = DataCenterSdk.callback;
            // Without a registered callback, an empty umid is passed to appendUmid.
            EventJsonHelper.appendUmid(jsonObject, callback != null ? callback.getUmid() : "");

            jsonObject.put("session_id", sessionId);
            entity.data = ErrorUtil.transform(DataCenterSdk.httpKey, jsonObject.toString());
            // A new record starts with bfCnt 0.
            entity.bfCnt = 0;
            LaunchInfoStore.getInstance().insert(entity);
        } catch (Exception e) {
        }
    }
}
