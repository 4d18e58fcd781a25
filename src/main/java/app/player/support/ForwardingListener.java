/*
 * Adapts one object to many callback interfaces from media, UI, navigation, download and HTTP
 * libraries. Each callback forwards its arguments and the stored delegate to a static helper or to
 * a method of the delegate. Each method casts the delegate to the type it needs, so one instance
 * only works through the interfaces that match its delegate, and a mismatch fails with
 * ClassCastException when the callback fires. accept, consume, invoke and toPixels each test one
 * kind value and send every other kind to a fallback; all other methods ignore kind.
 */
package app.player.support;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.compose.ui.platform.FocusFinderCompat;
import androidx.compose.ui.unit.Density;
import androidx.constraintlayout.compose.MotionMeasurer;
import androidx.constraintlayout.compose.State;
import androidx.constraintlayout.core.state.CorePixelDp;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.core.os.CancellationSignal;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentResultListener;
import androidx.fragment.app.SpecialEffectsController;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingBufferQueue;
import androidx.media3.datasource.cache.CacheWriter;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.offline.ProgressiveDownloader;
import androidx.media3.exoplayer.scheduler.RequirementsWatcher;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.media3.exoplayer.source.preload.PreloadManagerListener;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.media3.extractor.ts.SeiReader;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.melvetro.login.main.cancellation.CancellationFragment;
import com.drarorix.statics.StaticsHelper;
import com.drarorix.statics.http.IExtraCallback;
import com.google.android.material.navigation.NavigationBarView;
import com.google.common.collect.ImmutableList;
import com.alsanex.lipsync.manager.LoginSdkManager;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

// One class serving many callback interfaces; kind picks the target where several share a method.
public final class ForwardingListener
implements ListenerSet.Event, DefaultTrackSelector.TrackInfo.Factory,
        RequirementsWatcher.Listener, BinarySearchSeeker.SeekTimestampConverter,
        FocusFinderCompat.UserSpecifiedFocusComparator.NextFocusGetter, FragmentResultListener,
        ReorderingBufferQueue.OutputConsumer, InputConnectionCompat.OnCommitContentListener,
        CancellationFragment.OnCancellationCallback, CorePixelDp, NavigationBarView.OnItemSelectedListener,
        CacheWriter.ProgressListener, ProgressiveMediaExtractor.Factory,
        TrackSelectionUtil.AdaptiveTrackSelectionFactory, ListenerSet.IterationFinishedEvent, ObjectFunction,
        CancellationSignal.OnCancelListener, ObjectConsumer, Consumer, Interpolator, EventListener.Factory {

    /**
     * Selector read only by accept (21), consume (7), invoke (0) and toPixels (10); any other
     * value takes that method's fallback branch.
     */
    public final int kind;
    /**
     * Target handed to or called by every callback; its required type differs per method.
     */
    public final Object delegate;

    public ForwardingListener(Object object, int i) {
        this.kind = i;
        this.delegate = object;
    }

    @Override
    public void accept(Object object) {
        // Kind 21 hands the cue to the extractor's static helper; every other kind treats the
        // delegate as an ImmutableList.Builder and appends the cue, so the builder collects cues
        // in call order.
        switch (this.kind) {
            case 21: {
                SubtitleExtractor.a((SubtitleExtractor)this.delegate, (CuesWithTiming)object);
                return;
            }
        }
        ((ImmutableList.Builder)this.delegate).add((CuesWithTiming)object);
    }

    @Override
    public Object apply(Object object) {
        // The delegate must be an IExtraCallback and the argument a Map; the helper's result is
        // returned unchanged.
        return StaticsHelper.applyExtraParams((IExtraCallback)this.delegate, (Map)object);
    }

    @Override
    public void consume(long l, ParsableByteArray parsableByteArray) {
        // Kind 7 routes the timestamped payload to the fragmented MP4 extractor; every other kind
        // sends it to the SEI reader, so the delegate must match the branch taken.
        switch (this.kind) {
            case 7: {
                FragmentedMp4Extractor.c((FragmentedMp4Extractor)this.delegate, l, parsableByteArray);
                return;
            }
        }
        SeiReader.a((SeiReader) this.delegate, l, parsableByteArray);
    }

    @Override
    public List create(int n, TrackGroup trackGroup, int[] nArray) {
        // Track info is built from the delegate as DefaultTrackSelector.Parameters plus the int,
        // group and array given by the caller.
        return DefaultTrackSelector.b((DefaultTrackSelector.Parameters) this.delegate, n, trackGroup, nArray);
    }

    @Override
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory)this.delegate, definition);
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return ProgressiveMediaSource.Factory.a((ExtractorsFactory)this.delegate, playerId);
    }

    @Override
    public View get(View view, View view2) {
        return FocusFinderCompat.a((FocusFinderCompat)this.delegate, view, view2);
    }

    @Override
    public float getInterpolation(float f) {
        // The delegate here is a String; it goes with the input fraction to the transition's
        // static helper, whose result is the interpolated value.
        return Transition.d((String)this.delegate, f);
    }

    @Override
    public void invoke(Object object) {
        // Kind 0 treats the delegate as a MediaSource, any other kind as a PreloadException; in
        // both cases the argument is the PreloadManagerListener being notified.
        switch (this.kind) {
            case 0: {
                BasePreloadManager.e((MediaSource)this.delegate, (PreloadManagerListener)object);
                return;
            }
        }
        BasePreloadManager.d((PreloadException)this.delegate, (PreloadManagerListener)object);
    }

    @Override
    public void onCancel() {
        SpecialEffectsController.Operation.a((SpecialEffectsController.Operation)this.delegate);
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int n, Bundle bundle) {
        // The delegate is the View receiving the commit; content info, flags and extras pass
        // through, and the helper's boolean decides whether the content counts as handled.
        return InputConnectionCompat.a((View)this.delegate, (InputContentInfoCompat)inputContentInfoCompat, (int)n, (Bundle)bundle);
    }

    @Override
    public void onFragmentResult(String string2, Bundle bundle) {
        FragmentKt.a((Function2)this.delegate, (String)string2, (Bundle)bundle);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returns the helper's boolean, which NavigationBarView uses to decide whether the item is
        // shown as selected.
        return NavigationUI.e((NavController)this.delegate, (MenuItem)menuItem);
    }

    @Override
    public void onProgress(long l, long l2, long l3) {
        ProgressiveDownloader.a((ProgressiveDownloader)this.delegate, (long)l, (long)l2, (long)l3);
    }

    @Override
    public void onRequirementsStateChanged(RequirementsWatcher requirementsWatcher, int n) {
        DownloadManager.a((DownloadManager)this.delegate, (RequirementsWatcher)requirementsWatcher, (int)n);
    }

    @Override
    public void onSuccess() {
        LoginSdkManager.onUnregisterConfirmed((Function0)this.delegate);
    }

    @Override
    public long timeUsToTargetTime(long l) {
        // Converts a microsecond timestamp into a FLAC sample number for the binary-search seeker,
        // directly on the delegate.
        return ((FlacStreamMetadata)this.delegate).getSampleNumber(l);
    }

    @Override
    public float toPixels(float f) {
        // Kind 10 converts through MotionMeasurer with the delegate as a Density; every other kind
        // converts through State with the delegate as a State.
        switch (this.kind) {
            case 10: {
                return MotionMeasurer.a((Density)this.delegate, (float)f);
            }
        }
        return State.a((State)this.delegate, (float)f);
    }

    @Override
    public EventListener create(Call call) {
        return Util.a((EventListener)this.delegate, (Call)call);
    }

    @Override
    public void invoke(Object object, FlagSet flagSet) {
        // Runs after a ListenerSet iteration for one listener; the delegate must be the
        // SimpleBasePlayer and the object a Player.Listener.
        SimpleBasePlayer.s((SimpleBasePlayer)this.delegate, (Player.Listener)object, (FlagSet)flagSet);
    }

}
