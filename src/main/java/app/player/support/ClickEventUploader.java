/*
 * Uploads stored click events when subscribed. It reads every row of the clickInfo table through
 * the Room DAO, splits the rows into batches of 40, and posts each batch as a JSON event list
 * through the data-center service. A batch is deleted from storage only after the server answers
 * with code 1. Batches are sent one after another with blocking calls on the subscribing thread,
 * and the emitter receives a single 0 once all batches have been tried.
 */
package app.player.support;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.room.RoomSQLiteQuery;

import com.telrovio.statics.database.entity.DataCenterClickEntity;
import com.telrovio.statics.entity.DataCenterBaseEntityNoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import retrofit2.Response;

public class ClickEventUploader implements ObservableOnSubscribe<Object> {
    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) {
        LaunchInfoStore.getInstance();
        ClickInfoDaoImpl dao = (ClickInfoDaoImpl) LaunchInfoStore.daoProvider.get();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM clickInfo", 0);
        Cursor cursor = dao.database.query(query);
        List<DataCenterClickEntity> list;
        try {
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Column indices are looked up on every row. A column missing from the result
                // gives -1, which leaves that entity field at its default.
                int idIndex = cursor.getColumnIndex("id");
                int eventIndex = cursor.getColumnIndex("event");
                int extraIndex = cursor.getColumnIndex("extra");
                int happenTimeIndex = cursor.getColumnIndex("happenTime");
                DataCenterClickEntity entity = new DataCenterClickEntity();
                if (idIndex != -1) {
                    entity.id = cursor.getLong(idIndex);
                }
                if (eventIndex != -1) {
                    entity.event = cursor.getString(eventIndex);
                }
                if (extraIndex != -1) {
                    entity.extra = cursor.getString(extraIndex);
                }
                if (happenTimeIndex != -1) {
                    entity.happenTime = cursor.getLong(happenTimeIndex);
                }
                list.add(entity);
            }
        } finally {
            // The cursor is closed and the pooled query released even if reading a row throws.
            cursor.close();
            query.release();
        }
        if (list.size() > 0) {
            // group by 40
            List all = new ArrayList();
            // split to list by the number of signle list
            if (!list.isEmpty()) {
                int n = 40;
                int sum = list.size();
                // This is ceiling division. For 95 rows, v = (95 + 39) / 40 = 3, giving sublists
                // [0,40), [40,80) and [80,95), so the last batch holds the remainder.
                int v = (sum + n - 1) / n;
                for (int i = 0; i < v; ++i) {
                    int fromIndex = i * n;
                    int toIndex = Math.min(fromIndex + n, sum);
                    all.add(list.subList(fromIndex, toIndex));
                }
            }
            for (List<DataCenterClickEntity> subList : (List<List<DataCenterClickEntity>>) all) {
                try {
                    JSONArray array = new JSONArray();
                    for (DataCenterClickEntity model : subList) {
                        JSONObject object = new JSONObject();
                        object.put("event", model.event);
                        if (!TextUtils.isEmpty(model.extra)) {
                            // extra is stored as JSON text and parsed back into an object. Text
                            // that is not valid JSON throws and abandons the whole batch.
                            object.put("extra", new JSONObject(model.extra));
                        }
                        // happen_time is sent only for positive times, so a zero left by a missing
                        // column is omitted.
                        if (model.happenTime > 0)
                            object.put("happen_time", model.happenTime);
                        array.put(object);
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("event_type", "0");
                    map.put("event_content", array);
                    // execute() blocks until the response arrives. An IOException from the call is
                    // caught below like any other failure.
                    Response<DataCenterBaseEntityNoData> result = DataCenterNetwork.getInstance().getService().postEvent(map).execute();
                    if (result != null) {
                        DataCenterBaseEntityNoData body = result.body();
                        if (body != null) {
                            // Only code 1 counts as accepted. Any other code or an empty body
                            // leaves the batch stored for a later run.
                            if (body.code == 1) {
                                LaunchInfoStore.getInstance().deleteClickList(subList);
                            }
                        }
                    }
                } catch (Exception e) {
                    // a failed batch is skipped and stays stored
                }
            }
        }
        // This is emitted whether the batches succeeded, failed, or there were no rows at all.
        emitter.onNext(0);
    }
}
