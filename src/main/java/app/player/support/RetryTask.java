/*
 * Runnable that submits a stored report by key and then drains up to four more records from
 * ReportUtils.RecordStore, one at a time, through ReportUtils.StoreHelper.submit.
 */
package app.player.support;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public final class RetryTask implements Runnable {
    public final String key;
    public final Context appContext;

    public RetryTask(String str, Context context) {
        this.key = str;
        this.appContext = context;
    }

    @Override
    public final void run() {
        // An empty key skips the first submission and goes straight to draining, while a failed
        // first submission ends the task at once.
        if (TextUtils.isEmpty(this.key) || ReportUtils.StoreHelper.submit(this.appContext, this.key)) {
            // 最多继续提交 4 条已存储的记录，任一失败即停止
            for (int i = 0; i < 4; i++) {
                String str = null;
                Context context = this.appContext;
                // Each record is read while the RecordStore class lock is held and is submitted
                // only after the lock is released.
                synchronized (ReportUtils.RecordStore.class) {
                    if (context != null) {
                        ReportUtils.RecordStore.Snapshot snapshot = ReportUtils.RecordStore.load(context);
                        if (!snapshot.records.isEmpty()) {
                            try {
                                // Takes the value of the first entry in the map's iteration order.
                                str = (String) ((Map.Entry) snapshot.records.entrySet().iterator().next()).getValue();
                            } catch (Throwable th) {
                                ErrorLogger.log(th);
                            }
                        }
                    }
                }
                // The loop stops when the store is empty, the read threw, the context is null, or
                // submit returns false.
                if (TextUtils.isEmpty(str) || !ReportUtils.StoreHelper.submit(this.appContext, str)) {
                    return;
                }
            }
        }
    }
}
