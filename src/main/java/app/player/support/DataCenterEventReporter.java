/*
 * Collects click events for upload. Only event names listed in a configuration string, read once
 * from Logger's key-value store at class load, are accepted. Each event and its extras pass size
 * checks before being buffered in memory. Once ten have gathered, a copy of the batch goes to a
 * single-thread executor inside an UploadTask and the buffer is cleared. Any exception raised
 * while reporting is swallowed.
 */
package app.player.support;

import android.text.TextUtils;

import com.telrovio.statics.database.entity.DataCenterClickEntity;
import com.telrovio.statics.utils.DataCenterJsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class DataCenterEventReporter {
    // 单线程上传线程池
    public static final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();
    // 点击的配置
    public static List allowedEvents = null;

    static {
        // 读取配置的需要上报的事件名称
        String configJson = Logger.getMmkv().getString("dc_upload_config", "");
        // With no saved config, allowedEvents stays null and report drops every event.
        if (!TextUtils.isEmpty(configJson)) {
            allowedEvents = DataCenterJsonUtils.toList(configJson, String.class);
        }
    }

    // 待保存的数据库的点击
    public static final ArrayList<DataCenterClickEntity> pendingClicks = new ArrayList<>();

    // 事件埋点
    public static void report(String eventName, Map<String, String> clickExtraEntity) {
        try {
            // The event name must be non-empty, at most 128 bytes after trimming, and present in
            // the configured list.
            if (allowedEvents != null && isWithinLimit(eventName, 128) && allowedEvents.contains(eventName)) {
                Iterator each;
                // 校验附加参数的数量与键值长度，不合法时不上报
                checkExtra:
                {
                    if (clickExtraEntity != null) {
                        // A non-null map that is empty or has more than 100 entries rejects the
                        // whole event; a null map is allowed and simply means no extras.
                        if (clickExtraEntity.isEmpty() || clickExtraEntity.size() > 100) {
                            return;
                        }
                        each = clickExtraEntity.entrySet().iterator();
                        Map.Entry entry;
                        // The loop stops at the first key over 128 bytes or value over 256 bytes
                        // (or an empty one) and falls to the return below; running out of entries
                        // breaks out to build the entity.
                        do {
                            if (!each.hasNext()) {
                                break checkExtra;
                            }
                            entry = (Map.Entry) each.next();
                        }
                        while (isWithinLimit((String) entry.getKey(), 128) && isWithinLimit((String) entry.getValue(), 256));
                        return;
                    }
                }

                DataCenterClickEntity entity = new DataCenterClickEntity();
                entity.event = eventName;
                if (clickExtraEntity != null) {
                    entity.extra = DataCenterJsonUtils.toJson(clickExtraEntity);
                }

                entity.happenTime = System.currentTimeMillis();
                pendingClicks.add(entity);
                // Example: the tenth accepted event brings the size to 10, so all ten are copied
                // and queued, and then the shared list is emptied. Clearing touches only the
                // original list, not the copy handed to the upload.
                if (pendingClicks.size() >= 10) {
                    ArrayList clicks = new ArrayList();
                    clicks.addAll(pendingClicks);
                    uploadExecutor.execute(new UploadTask(clicks));
                    pendingClicks.clear();
                }
            }
        } catch (Exception e) {
        }
    }

    public static boolean isWithinLimit(String content, int maxLimitBytes) {
        // Null or empty text fails. The byte count uses the default charset, which is UTF-8 on
        // Android, so a 50-character Chinese string counts as 150 bytes.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        return content.trim().getBytes().length <= maxLimitBytes;
    }



}
