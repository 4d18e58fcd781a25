/*
 * Multipurpose helper in which the meaning of primary and secondary depends on how the instance
 * was built. The getInstance singleton holds the "lib_core" SharedPreferences and its editor for
 * getString. The kind-only constructor gives a kind-3 instance a HashMap and a SparseArray, and
 * any other kind a ThreadLocal tag and a list of LogSinks for log and logObject. The same fields
 * also act as head and tail of a ListNode queue in enqueue and poll, as a Gson and TypeAdapter
 * pair in convert, and as an observer and AtomicReference pair for the SingleObserver methods.
 * Each method casts the fields to the types it expects, so call it only on an instance built for
 * that role.
 */
package app.player.support;

import android.content.SharedPreferences;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class PrefsHelper implements Converter<ResponseBody, Object>, SingleObserver<Object> {
    public Object primary;
    public Object secondary;
    /**
     * Read by the kind-only constructor to tell 3 from other kinds, and by the SingleObserver
     * methods to tell 4 from other kinds.
     */
    public final int kind;
    /**
     * Created lazily by getInstance and returned on later calls.
     */
    public static PrefsHelper instance;

    public PrefsHelper(final int kind, final Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }
    
    /**
     * Leaves primary and secondary null; getInstance fills them right after.
     */
    public PrefsHelper(final int kind, final boolean b) {
        this.kind = kind;
    }

    public PrefsHelper(final int kind) {
        this.kind = kind;
        // Kind 3 gets a HashMap and a SparseArray; every other kind gets the ThreadLocal tag and
        // the empty sink list that log needs.
        switch (kind) {
            case 3: {
                final HashMap map = new HashMap<>();
                final SparseArray array = new SparseArray<>();
                this.primary = map;
                this.secondary = array;
                return;
            }
            default: {
                this.primary = new ThreadLocal<>();
                this.secondary = new ArrayList<>();
                return;
            }
        }
    }
    
    public static PrefsHelper getInstance() {
        // The first call needs AppContextHolder.appContext to be set; mode 0 is
        // Context.MODE_PRIVATE.
        if (instance == null) {
            final PrefsHelper prefsHelper = new PrefsHelper(1, false);
            final SharedPreferences sharedPreferences = AppContextHolder.appContext.getSharedPreferences("lib_core", 0);
            prefsHelper.primary = sharedPreferences;
            prefsHelper.secondary = sharedPreferences.edit();
            instance = prefsHelper;
        }
        return instance;
    }
    
    /**
     * Primitive arrays need the matching Arrays.toString overload, and Object arrays use
     * deepToString so nested arrays show their contents; e.g. int[]{1, 2} becomes "[1, 2]". The
     * text is logged at priority 3 with no arguments, so log does not run it through
     * String.format.
     */
    public void logObject(final Object o) {
        String s;
        if (o == null) {
            s = "null";
        }
        else if (!o.getClass().isArray()) {
            s = o.toString();
        }
        else if (o instanceof boolean[]) {
            s = Arrays.toString((boolean[])o);
        }
        else if (o instanceof byte[]) {
            s = Arrays.toString((byte[])o);
        }
        else if (o instanceof char[]) {
            s = Arrays.toString((char[])o);
        }
        else if (o instanceof short[]) {
            s = Arrays.toString((short[])o);
        }
        else if (o instanceof int[]) {
            s = Arrays.toString((int[])o);
        }
        else if (o instanceof long[]) {
            s = Arrays.toString((long[])o);
        }
        else if (o instanceof float[]) {
            s = Arrays.toString((float[])o);
        }
        else if (o instanceof double[]) {
            s = Arrays.toString((double[])o);
        }
        else if (o instanceof Object[]) {
            s = Arrays.deepToString((Object[])o);
        }
        else {
            s = "Couldn't find a correct type for the object";
        }
        this.log(3, s, new Object[0]);
    }
    
    public synchronized void enqueue(final ListNode e) {
        // Appends at the tail. Head and tail must be null together, so a null tail with a non-null
        // head throws. notifyAll then wakes threads waiting on this object's monitor.
        final Object secondary = this.secondary;
        if (secondary != null) {
            ((ListNode)secondary).next = e;
            this.secondary = e;
        }
        else {
            if (this.primary != null) {
                throw new IllegalStateException("Head present, but no tail");
            }
            this.secondary = e;
            this.primary = e;
        }
        this.notifyAll();
    }
    
    @Override
    public Object convert(final ResponseBody o) throws IOException {
        final ResponseBody responseBody = (ResponseBody)o;
        final JsonReader jsonReader = ((Gson)this.primary).newJsonReader(responseBody.charStream());
        Object read = null;
        try {
            read = ((TypeAdapter<Object>)this.secondary).read(jsonReader);
            if (jsonReader.peek() == JsonToken.END_DOCUMENT) {
                return read;
            }
            throw new JsonIOException("JSON document was not fully consumed.");
        }
        finally {
            responseBody.close();
        }
    }
    
    public String getString(final String s, final String... array) {
        final SharedPreferences sharedPreferences = (SharedPreferences)this.primary;
        String s2;
        // The first extra argument, if any, is the default value; with none, a missing key yields
        // "".
        if (array.length > 0) {
            s2 = sharedPreferences.getString(s, array[0]);
        }
        else {
            s2 = sharedPreferences.getString(s, "");
        }
        return s2;
    }
    
    public void log(final int n, String s, final Object... array) {
        synchronized (this) {
            // null check on the message
            s.getClass();
            // The thread-local tag is read and then removed, so it applies only to this one log
            // call on that thread.
            final ThreadLocal threadLocal = (ThreadLocal)this.primary;
            String s2;
            if ((s2 = (String)threadLocal.get()) != null) {
                threadLocal.remove();
            }
            else {
                s2 = null;
            }
            // Formatting happens only when arguments are given, so a message containing % with no
            // arguments passes through unchanged.
            if (array.length != 0) {
                s = String.format(s, array);
            }
            // Re-enters the monitor already held above; an empty message is swapped for a fixed
            // placeholder before going to each sink whose isEnabled returns true.
            synchronized (this) {
                String s3 = s;
                if (s.length() == 0) {
                    s3 = "Empty/NULL log message";
                }
                for (final LogSink logSink : (ArrayList<LogSink>)this.secondary) {
                    if (logSink.isEnabled()) {
                        logSink.log(n, s2, s3);
                    }
                }
            }
        }
    }
    
    public synchronized ListNode poll() {
        // Removes and returns the head, or null when the queue is empty; clearing the tail when
        // the last node leaves keeps head and tail null together, as enqueue requires.
        final ListNode primary = (ListNode)this.primary;
        if (primary != null) {
            final Object next = primary.next;
            this.primary = next;
            if (next == null) {
                this.secondary = null;
            }
        }
        return primary;
    }
    
    @Override
    public void onError(final Throwable t) {
        // Kind 4 forwards to the observer in secondary; every other kind forwards to the observer in
        // primary.
        switch (this.kind) {
            default: {
                ((SingleObserver<Object>)this.primary).onError(t);
                break;
            }
            case 4: {
                ((SingleObserver<Object>)this.secondary).onError(t);
                break;
            }
        }
    }
    
    @Override
    public void onSubscribe(final Disposable disposable) {
        // Kind 4 keeps its AtomicReference in primary and replaces any earlier disposable; other
        // kinds keep it in secondary, where setOnce takes only the first disposable.
        switch (this.kind) {
            default: {
                DisposableHelper.setOnce((AtomicReference)this.secondary, disposable);
                break;
            }
            case 4: {
                DisposableHelper.replace((AtomicReference)this.primary, disposable);
                break;
            }
        }
    }
    
    @Override
    public void onSuccess(final Object o) {
        // Routes to the same observer as onError, so a kind-4 instance has its observer in
        // secondary, and every other kind in primary.
        switch (this.kind) {
            default: {
                ((SingleObserver<Object>)this.primary).onSuccess(o);
                break;
            }
            case 4: {
                ((SingleObserver<Object>)this.secondary).onSuccess(o);
                break;
            }
        }
    }
}
