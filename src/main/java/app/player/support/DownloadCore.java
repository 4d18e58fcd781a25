package app.player.support;

import android.content.Context;

import com.liulishuo.okdownload.OkDownloadProvider;

import java.lang.reflect.InvocationTargetException;

/**
 * Process-wide singleton. Either install it once through setInstance, or let getInstance build a
 * default.
 */
public final class DownloadCore {
    public final ConfigHolder connectionFactory;
    public final ResourceFactory callbackDispatcher;
    public final Context context;
    public static volatile DownloadCore instance;
    public final ProcessorFactory processor;
    public final CacheStore cacheStore;
    public final RemoteStore remoteStore;
    public final TaskCenter taskStore;

    public final DownloadListener downloadListener;

    public DownloadCore(Context context, TaskCenter taskCenter, CacheStore downloadStore, RemoteStore remitStoreDelegate,
                        ResourceFactory callbackDispatcher, DefaultProcessor.Factory processor, ConfigHolder connectionFactory, DownloadListener downloadListener) {
        this.context = context;
        this.taskStore = taskCenter;
        this.cacheStore = downloadStore;
        this.remoteStore = remitStoreDelegate;
        this.callbackDispatcher = callbackDispatcher;
        this.processor = processor;
        this.connectionFactory = connectionFactory;
        this.downloadListener = downloadListener;
        DownloadLog.Logger logger = DownloadLog.logger;
        // Use the remit-capable store when the delegate provides one.
        try {
            // This calls a no-arg createRemitSelf if the delegate's class declares one. If it is
            // missing or throws, the delegate itself is kept. The remoteStore field always holds
            // the original delegate.
            remitStoreDelegate = (RemoteStore) remitStoreDelegate.getClass().getMethod("createRemitSelf", null).invoke(remitStoreDelegate, null);
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException ignored) {
        }
        DownloadLog.debug("Util", "Get final download store is " + remitStoreDelegate);
        // The task center receives the possibly replaced store, not the field above.
        taskCenter.downloadStore = remitStoreDelegate;
    }

    /**
     * Fails if an instance already exists, including one built lazily by getInstance. So this must
     * run before any getInstance call.
     */
    public static void setInstance(DownloadCore downloadCore) {
        if (instance != null) {
            throw new IllegalArgumentException("OkDownload must be null.");
        }
        synchronized (DownloadCore.class) {
            if (instance != null) {
                throw new IllegalArgumentException("OkDownload must be null.");
            }
            instance = downloadCore;
        }
    }

    /**
     * Double-checked locking. The volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static DownloadCore getInstance() {
        if (instance == null) {
            synchronized (DownloadCore.class) {
                if (instance == null) {
                    Context context = OkDownloadProvider.context;
                    // The context comes from OkDownloadProvider. Calling this before that provider
                    // has run throws.
                    if (context == null) {
                        throw new IllegalStateException("context == null");
                    }
                    instance = new DownloadCoreBuilder(context).build();
                }
            }
        }
        return instance;
    }
}
