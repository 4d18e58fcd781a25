package app.player.support;

import android.text.TextUtils;

import com.telrovio.statics.database.entity.DataCenterClickEntity;
import com.telrovio.statics.entity.DataCenterBaseEntityNoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Uploads a batch of clicks to /api/app/yxEvent. A batch the server did not accept (code other
 * than 1, or no answer) goes back to the pending clicks for the next upload.
 */
public final class UploadTask implements Runnable {
    public final ArrayList<DataCenterClickEntity> clicks;

    public UploadTask(ArrayList<DataCenterClickEntity> clicks) {
        this.clicks = clicks;
    }

    @Override
    public void run() {
        if (clicks.isEmpty() || DataCenterNetwork.getInstance().apiClient == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray();
            for (DataCenterClickEntity click : clicks) {
                JSONObject object = new JSONObject();
                object.put("event", click.event);
                if (!TextUtils.isEmpty(click.extra)) {
                    object.put("extra", new JSONObject(click.extra));
                }
                if (click.happenTime > 0) {
                    object.put("happen_time", click.happenTime);
                }
                array.put(object);
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("event_type", "0");
            map.put("event_content", array.toString());
            Response<DataCenterBaseEntityNoData> result = DataCenterNetwork.getInstance().getService().postEvent(map).execute();
            DataCenterBaseEntityNoData body = result.body();
            if (body != null && body.code == 1) {
                return;
            }
        } catch (Exception e) {
            Logger.log("DataCenter", "upload failed:" + e);
        }
        List<DataCenterClickEntity> pending = DataCenterEventReporter.pendingClicks;
        synchronized (pending) {
            pending.addAll(0, clicks);
        }
    }
}
