/*
 * Builds one log entry stamped with the current time, the configured identifier and a stored
 * sequence. If that fails it falls back to a placeholder entry, and returns null if the
 * placeholder also fails.
 */
package app.player.support;

import android.content.Context;

public class LogEntryFactory {
    public static LogEntry createLogEntry() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            LogPayload payload = new LogPayload(AppConfig.getInstance().getIdentifier());
            Context context = AppConfig.getInstance().context;
            long sequence;
            // Sequence reads are serialized on the cache class lock.
            synchronized (ReportUtils.EmptyCache.class) {
                sequence = ReportUtils.sequenceStore.getSequence(context, "alipay_cashier_ap_seq_v");
            }
            // The sequence is narrowed to short, so large values wrap: 70000 becomes 70000 - 65536
            // = 4464.
            return LogEntry.create("NP", currentTimeMillis, payload, (short) (int) sequence, new LogExtras());
        } catch (Exception unused) {
            try {
                return LogEntry.create("EX", 0L, new LogPayload(""), (short) 0, new LogExtras());
            } catch (Exception unused2) {
                return null;
            }
        }
    }
}
