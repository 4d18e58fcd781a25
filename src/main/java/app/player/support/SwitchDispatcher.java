/*
 * Implements many callback interfaces from Media3, Compose color spaces and the Umeng SDK in one
 * class. Each callback method passes its arguments unchanged to a static helper and returns that
 * helper's result. Methods with a switch use the int type chosen at construction to select the
 * helper, and the other methods ignore type. An instance built with a type meant for one interface
 * can still be called through another, and that method's default branch then applies.
 */
package app.player.support;

import android.content.Context;
import android.os.Bundle;
import android.view.SurfaceView;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.FlagSet;
import androidx.media3.common.audio.DefaultGainProvider;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadManagerListener;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.metadata.id3.Id3Decoder;

import com.alsanex.lipsync.AppApplication;
import com.alsanex.lipsync.manager.InitSdkManager;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.lang.reflect.Constructor;
import java.util.concurrent.ExecutorService;

public final class SwitchDispatcher implements ValueAcceptor, ListenerSet.IterationFinishedEvent, CacheKeyFactory, DoubleFunction, DebugViewProvider, Consumer, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, DefaultGainProvider.FadeProvider, TrackSelector.InvalidationListener, TrackSelector.Factory, DrmSessionManager.DrmSessionReference, TrackSelectorSupplier, Id3Decoder.FramePredicate, OnGetOaidListener, LoudnessCodecController.LoudnessParameterUpdateListener {
    /**
     * Selects the branch in every switching method; a value that a switch does not name falls to
     * that method's default.
     */
    public final int type;

    public SwitchDispatcher(int i) {
        this.type = i;
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public double invoke(double d) {
        // Types 3 to 7 select ColorSpaces.b, e, c, f and d in that order; any other type,
        // including 0, uses ColorSpaces.a.
        switch (this.type) {
            case 3:
                return ColorSpaces.b(d);
            case 4:
                return ColorSpaces.e(d);
            case 5:
                return ColorSpaces.c(d);
            case 6:
                return ColorSpaces.f(d);
            case 7:
                return ColorSpaces.d(d);
            default:
                return ColorSpaces.a(d);
        }
    }

    @Override // androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // Type is ignored, and all five ID3 frame arguments go to Id3Decoder.a.
        return Id3Decoder.a(majorVersion, id0, id1, id2, id3);
    }

    @Override // androidx.media3.common.audio.DefaultGainProvider.FadeProvider
    public float getGainFactorAt(long j, long j2) {
        // Types 16, 17 and 18 select DefaultGainProvider.d, c and b; any other type uses a, with
        // both long arguments passed as given.
        switch (this.type) {
            case 16:
                return DefaultGainProvider.d(j, j2);
            case 17:
                return DefaultGainProvider.c(j, j2);
            case 18:
                return DefaultGainProvider.b(j, j2);
            default:
                return DefaultGainProvider.a(j, j2);
        }
    }

    @Override // androidx.media3.exoplayer.trackselection.TrackSelector.Factory
    public TrackSelector createTrackSelector(Context context) {
        // Builds a new DefaultTrackSelector for the given context on every call, whatever the
        // type.
        return new DefaultTrackSelector(context);
    }

    @Override // androidx.media3.exoplayer.drm.DrmSessionManager.DrmSessionReference
    public void release() {
        DrmSessionManager.DrmSessionReference.c();
    }

    @Override // androidx.media3.exoplayer.trackselection.TrackSelector.InvalidationListener
    public void onTrackSelectionsInvalidated() {
        // Type 20 calls DefaultPreloadManager.g, and every other type calls DownloadHelper.a.
        switch (this.type) {
            case 20:
                DefaultPreloadManager.g();
                return;
            default:
                DownloadHelper.a();
                return;
        }
    }

    @Override // androidx.media3.datasource.cache.CacheKeyFactory
    public String buildCacheKey(DataSpec dataSpec) {
        // The key comes from CacheKeyFactory.b for every type.
        return CacheKeyFactory.b(dataSpec);
    }

    @Override // androidx.media3.common.DebugViewProvider
    public SurfaceView getDebugPreviewSurfaceView(int i, int i2) {
        // Both size arguments go to DebugViewProvider.a, and its result is returned for every
        // type.
        return DebugViewProvider.a(i, i2);
    }

    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public void invoke(Object obj, FlagSet flagSet) {
        // Type 1 casts the listener to PreloadManagerListener and any other type casts it to
        // AnalyticsListener, so a listener of the other kind throws ClassCastException here.
        switch (this.type) {
            case 1:
                BasePreloadManager.f((PreloadManagerListener) obj, flagSet);
                return;
            default:
                DefaultAnalyticsCollector.p0((AnalyticsListener) obj, flagSet);
                return;
        }
    }

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object obj) {
        // Type 0 passes a Throwable to the application's Rx error handler; types 11, 12 and 13
        // call drmKeysRemoved, drmKeysLoaded and drmKeysRestored on an EventDispatcher; any other
        // type shuts down an ExecutorService. The object has to match the class its type expects,
        // or the cast fails.
        switch (this.type) {
            case 0:
                AppApplication.handleRxError((Throwable) obj);
                return;
            case 11:
                ((DrmSessionEventListener.EventDispatcher) obj).drmKeysRemoved();
                return;
            case 12:
                ((DrmSessionEventListener.EventDispatcher) obj).drmKeysLoaded();
                return;
            case 13:
                ((DrmSessionEventListener.EventDispatcher) obj).drmKeysRestored();
                return;
            default:
                ((ExecutorService) obj).shutdown();
                return;
        }
    }

    @Override // com.umeng.commonsdk.listener.OnGetOaidListener
    public void onGetOaid(String str) {
        // The OAID string from the Umeng SDK is stored through InitSdkManager, whatever the type.
        InitSdkManager.saveUmOaid(str);
    }

    @Override // androidx.media3.exoplayer.mediacodec.LoudnessCodecController.LoudnessParameterUpdateListener
    public Bundle onLoudnessParameterUpdate(Bundle bundle) {
        // The bundle goes to LoudnessParameterUpdateListener.d, and its result is returned
        // unchanged.
        return LoudnessCodecController.LoudnessParameterUpdateListener.d(bundle);
    }

    @Override // androidx.media3.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public Constructor getConstructor() {
        // Type 14 takes its constructor from DefaultExtractorsFactory.b, and any other type takes
        // it from c.
        switch (this.type) {
            case 14:
                return DefaultExtractorsFactory.b();
            default:
                return DefaultExtractorsFactory.c();
        }
    }
}
