/*
 * Collects statistics through a CashierSession's StatisticCollector and persists built records
 * through PrefsStore under one fixed key, as a JSON array of id and record pairs. RecordStore owns
 * that persisted map: every change loads the whole map, edits it and writes it back while holding
 * the RecordStore class lock. EventStore persists a record and starts a RecordUploadTask thread,
 * and storeAndCheck sends a record and drops matching stored entries on success. Each top-level
 * method returns silently on a null session and, where one is taken, a null context.
 */
package app.player.support;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;

public class ReportUtils {

    public static final class RecordStore {

        public static final class Records {
            /**
             * Keys are record ids and values are record strings; LinkedHashMap keeps insertion
             * order, and the JSON output follows it.
             */
            public final LinkedHashMap entries = new LinkedHashMap();

            public Records() {
            }

            /**
             * Each entry becomes a two-element array, so ids a and b give [["a","v1"],["b","v2"]];
             * any failure is logged and yields the text of an empty array.
             */
            public final String toJsonString() {
                try {
                    JSONArray jSONArray = new JSONArray();
                    for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
                        JSONArray jSONArray2 = new JSONArray();
                        jSONArray2.put(entry.getKey()).put(entry.getValue());
                        jSONArray.put(jSONArray2);
                    }
                    return jSONArray.toString();
                } catch (Throwable th) {
                    ErrorLogger.log(th);
                    return new JSONArray().toString();
                }
            }

            /**
             * Parses the format that toJsonString writes, reading index 0 as the key and index 1
             * as the value. A malformed element stops parsing but keeps the entries already read.
             */
            public Records(String str) {
                try {
                    JSONArray jSONArray = new JSONArray(str);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONArray jSONArray2 = jSONArray.getJSONArray(i);
                        this.entries.put(jSONArray2.getString(0), jSONArray2.getString(1));
                    }
                } catch (Throwable th) {
                    ErrorLogger.log(th);
                }
            }
        }

        /**
         * Ignores a null context or an empty record, and replaces an empty id with a random UUID.
         * A duplicate id overwrites the earlier record. When the loaded map already holds more
         * than 20 entries it is cleared first, so with 21 stored the next add leaves 1 entry,
         * while with 20 stored it grows to 21.
         */
        public static synchronized void addRecord(Context context, String str, String str2) {
            synchronized (RecordStore.class) {
                if (context != null) {
                    if (!TextUtils.isEmpty(str)) {
                        String uuid = TextUtils.isEmpty(str2) ? UUID.randomUUID().toString() : str2;
                        Records loadRecords = loadRecords(context);
                        if (loadRecords.entries.size() > 20) {
                            loadRecords.entries.clear();
                        }
                        loadRecords.entries.put(uuid, str);
                        saveRecords(context, loadRecords);
                    }
                }
            }
        }

        /**
         * Missing or empty stored text, or any failure while reading it, gives an empty Records
         * rather than null.
         */
        public static synchronized Records loadRecords(Context context) {
            try {
                String stored = PrefsStore.read(context, null, "alipay_cashier_statistic_record", null);
                if (TextUtils.isEmpty(stored)) {
                    return new Records();
                }
                return new Records(stored);
            } catch (Throwable th) {
                ErrorLogger.log(th);
                return new Records();
            }
        }

        /**
         * Removes every entry whose record equals str, whatever its id, and then saves. Keys are
         * gathered first and removed afterwards so the entry set is not changed while it is being
         * iterated.
         */
        public static synchronized void removeRecordsByValue(Context context, String str) {
            synchronized (RecordStore.class) {
                if (context != null) {
                    if (!TextUtils.isEmpty(str)) {
                        Records loadRecords = loadRecords(context);
                        // With nothing to remove, the store is not rewritten.
                        if (loadRecords.entries.isEmpty()) {
                            return;
                        }
                        try {
                            ArrayList arrayList = new ArrayList();
                            for (Map.Entry entry : (Set<Map.Entry>) loadRecords.entries.entrySet()) {
                                if (str.equals(entry.getValue())) {
                                    arrayList.add(entry.getKey());
                                }
                            }
                            Iterator it = arrayList.iterator();
                            while (it.hasNext()) {
                                loadRecords.entries.remove((String) it.next());
                            }
                            saveRecords(context, loadRecords);
                            arrayList.size();
                        } catch (Throwable th) {
                            ErrorLogger.log(th);
                            loadRecords.entries.size();
                            // If removal fails, the persisted store is replaced by an empty one,
                            // which discards all records.
                            saveRecords(context, new Records());
                        }
                    }
                }
            }
        }

        /**
         * Write failures are logged and swallowed, so callers cannot tell whether the records were
         * persisted.
         */
        public static synchronized void saveRecords(Context context, Records records) {
            synchronized (RecordStore.class) {
                try {
                    PrefsStore.write(context, null, "alipay_cashier_statistic_record", records.toJsonString());
                } catch (Throwable th) {
                    ErrorLogger.log(th);
                }
            }
        }
    }

    public static final class EventStore {

        /**
         * Builds a record from str and persists it under id str2 when the record is non-empty.
         * Whenever all arguments are non-null, it then starts a new thread running
         * RecordUploadTask with that record.
         */
        public static synchronized void storeEvent(Context context, StatisticCollector collector, String str, String str2) {
            synchronized (EventStore.class) {
                if (context != null && collector != null && str != null) {
                    String record = collector.buildRecord(str);
                    if (!TextUtils.isEmpty(record)) {
                        RecordStore.addRecord(context, record, str2);
                    }
                    new Thread(new RecordUploadTask(record, context)).start();
                }
            }
        }

        /**
         * Uses PrimaryStatisticSender when CashierConfig's usePrimarySender flag is set and
         * DefaultStatisticSender otherwise. A non-null send result counts as success and removes
         * every stored record equal to str. A null result or an exception from the send returns
         * false.
         */
        public static synchronized boolean storeAndCheck(Context context, String str) {
            boolean z;
            synchronized (EventStore.class) {
                StatisticSender sender = CashierConfig.getInstance().usePrimarySender ? new PrimaryStatisticSender() : new DefaultStatisticSender();
                try {
                    if (sender.send(null, context, str) != null) {
                        RecordStore.removeRecordsByValue(context, str);
                        z = true;
                    } else {
                        z = false;
                    }
                    return z;
                } catch (Throwable th) {
                    ErrorLogger.log(th);
                    return false;
                }
            }
        }
    }

    /**
     * Persists the session's built record right away without starting an upload thread; failures,
     * including those from buildRecord, are only logged.
     */
    public static synchronized void reportBizEvent(Context context, CashierSession session, String str, String str2) {
        if (context == null || session == null) {
            return;
        }
        try {
            RecordStore.addRecord(context, session.statistic.buildRecord(str), str2);
        } catch (Throwable th) {
            ErrorLogger.log(th);
        }
    }

    /**
     * Adds one entry to the session collector, with the throwable turned into text by
     * StatisticCollector.describe.
     */
    public static void reportError(CashierSession session, String str, String str2, Throwable th) {
        if (session == null) {
            return;
        }
        StatisticCollector collector = session.statistic;
        collector.addEntry(str, str2, StatisticCollector.describe(th));
    }

    /**
     * Files the entry under the fixed category biz, joining str2, a colon and a space, and the
     * throwable's description.
     */
    public static void reportErrorMessage(CashierSession session, String str, Throwable th, String str2) {
        if (session == null) {
            return;
        }
        StatisticCollector collector = session.statistic;
        collector.addEntry("biz", str, StringHelper.concat(str2, ": ", StatisticCollector.describe(th)));
    }

    /**
     * Packs two values into one event string; for example, "load" and "ok" become "load|ok".
     */
    public static void reportEvent(CashierSession session, String str, String str2, String str3) {
        if (session == null) {
            return;
        }
        StatisticCollector collector = session.statistic;
        collector.addEvent(str, str2 + "|" + str3);
    }

    public static void reportEventLog(CashierSession session, String str, String str2, String str3) {
        if (session == null) {
            return;
        }
        session.statistic.addEntry(str, str2, str3);
    }

    /**
     * Takes the ReportUtils class lock, then EventStore's lock and then RecordStore's lock inside
     * storeEvent, always in that order.
     */
    public static synchronized void reportStoredEvent(Context context, CashierSession session, String str, String str2) {
        synchronized (ReportUtils.class) {
            if (context != null && session != null) {
                EventStore.storeEvent(context, session.statistic, str, str2);
            }
        }
    }

    public static void setBizTag(CashierSession session, String str) {
        if (session == null) {
            return;
        }
        // Records str as an event under the biz category of the session collector.
        session.statistic.addEvent("biz", str);
    }

    public static final class EmptyGroup {}

    public static final class SpareGroup {}

    public static final class Counter {
        // Reads the stored count for the key, adds one and stores it again.
        public static synchronized long increment(Context context, String key) {
            long parseLong;
            try {
                String stored = PrefsStore.read(context, null, key, null);
                if (!TextUtils.isEmpty(stored)) {
                    parseLong = Long.parseLong(stored);
                } else {
                    parseLong = 0L;
                }
            } catch (Throwable th) {
                // A stored value that cannot be read or parsed restarts the count at 0, so the
                // call returns 1.
                parseLong = 0L;
            }
            long next = parseLong + 1L;
            // A failed write is ignored, so the returned value can be ahead of what is stored;
            // with 41 stored, the call returns 42 either way.
            try {
                PrefsStore.write(context, null, key, Long.toString(next));
            } catch (Throwable th) {
            }
            return next;
        }
    }
}
