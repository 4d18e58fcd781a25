/*
 * One small object stands in for any of seven listener interfaces by storing a kind, a target and
 * an argument when it is constructed. Each interface method casts target and argument to the types
 * that callback expects and hands them, with the callback's own parameters, to one static method.
 * Only the single-argument invoke reads kind, to pick among analytics events; the other callbacks
 * ignore it. The fields are final, so each instance stays bound to one pair of values. The creator
 * must pair the callback or kind with matching target and argument types, or the casts throw
 * ClassCastException.
 */
package app.player.support;

import android.animation.Animator;
import android.net.Uri;
import android.view.MenuItem;

import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.TextRangeLayoutMeasureResult;
import androidx.compose.foundation.text.TextRangeLayoutMeasureScope;
import androidx.compose.foundation.text.TextRangeScopeMeasurePolicy;
import androidx.compose.ui.text.AnnotatedString;
import androidx.core.os.CancellationSignal;
import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.SpecialEffectsController;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.google.android.material.navigation.NavigationView;
import com.alsanex.lipsync.manager.OssFileManager;

import java.lang.ref.WeakReference;
import java.util.List;

public final class EventDispatcher implements ListenerSet.Event, ListenerSet.IterationFinishedEvent, CancellationSignal.OnCancelListener, Consumer, NavigationView.OnNavigationItemSelectedListener, OSSProgressCallback, TextRangeScopeMeasurePolicy {
    /**
     * Read only by invoke(Object), where it selects the analytics branch.
     */
    public final int kind;
    /**
     * First value handed on; its runtime type must match the callback that will be called, for
     * example an EventTime for invoke(Object).
     */
    public final Object target;
    /**
     * Second value handed on, such as the PlaybackParameters for kind 0 or the Uri for upload
     * progress.
     */
    public final Object argument;

    public EventDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Navigation menu selection passes the NavController target, the NavigationView argument and
     * the item to NavigationUI.a, and returns its answer unchanged.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        return NavigationUI.a((NavController) this.target, (NavigationView) this.argument, menuItem);
    }

    /**
     * On the Consumer path the consumed object is the MediaSourceEventListener, while target
     * supplies the dispatcher and argument the MediaLoadData.
     */
    @Override
    public final void accept(Object obj) {
        MediaSourceEventListener.EventDispatcher.e((MediaSourceEventListener.EventDispatcher) this.target,
                (MediaLoadData) this.argument, (MediaSourceEventListener) obj);
    }

    /**
     * As a ListenerSet event, obj is the AnalyticsListener receiving the event and target is the
     * EventTime in every branch; only the type of argument varies with kind.
     */
    @Override
    public final void invoke(Object obj) {
        // The kind selects which analytics event is forwarded to the listener.
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.I((AnalyticsListener.EventTime) this.target, (PlaybackParameters) this.argument,
                        (AnalyticsListener) obj);
                return;
            case 1:
                DefaultAnalyticsCollector.a((AnalyticsListener.EventTime) this.target,
                        (TrackSelectionParameters) this.argument, (AnalyticsListener) obj);
                return;
            case 2:
                DefaultAnalyticsCollector.d0((AnalyticsListener.EventTime) this.target, (Player.Commands) this.argument,
                        (AnalyticsListener) obj);
                return;
            case 4:
                DefaultAnalyticsCollector.h((AnalyticsListener.EventTime) this.target, (AudioAttributes) this.argument,
                        (AnalyticsListener) obj);
                return;
            case 5:
                DefaultAnalyticsCollector.E((AnalyticsListener.EventTime) this.target, (Metadata) this.argument,
                        (AnalyticsListener) obj);
                return;
            case 6:
                DefaultAnalyticsCollector.v((AnalyticsListener.EventTime) this.target, (Tracks) this.argument,
                        (AnalyticsListener) obj);
                return;
            // Kind 7 hands on a raw List argument without checking its element type.
            case 7:
                DefaultAnalyticsCollector.M((AnalyticsListener.EventTime) this.target, (List) this.argument,
                        (AnalyticsListener) obj);
                return;
            case 8:
                DefaultAnalyticsCollector.w((AnalyticsListener.EventTime) this.target, (DeviceInfo) this.argument,
                        (AnalyticsListener) obj);
                return;
            case 9:
                DefaultAnalyticsCollector.o((AnalyticsListener.EventTime) this.target, (VideoSize) this.argument,
                        (AnalyticsListener) obj);
                return;
            // Kind 3, any kind above 9 and any negative kind all land here, so argument must then
            // be a CueGroup.
            default:
                DefaultAnalyticsCollector.l0((AnalyticsListener.EventTime) this.target, (CueGroup) this.argument,
                        (AnalyticsListener) obj);
                return;
        }
    }

    /**
     * On the iteration-finished event, target is the collector and argument the Player, and both
     * are passed on with the FlagSet that ListenerSet supplies.
     */
    @Override
    public final void invoke(Object obj, FlagSet flagSet) {
        DefaultAnalyticsCollector.A((DefaultAnalyticsCollector) this.target, (Player) this.argument,
                (AnalyticsListener) obj, flagSet);
    }

    /**
     * On cancel, the Animator target and the special-effects Operation argument are passed to
     * DefaultSpecialEffectsController.e.
     */
    @Override
    public final void onCancel() {
        DefaultSpecialEffectsController.e((Animator) this.target, (SpecialEffectsController.Operation) this.argument);
    }

    /**
     * For upload progress, obj is the PutObjectRequest; the weakly held target, the Uri argument
     * and both progress counts go to OssFileManager.onUriUploadProgress.
     */
    @Override
    public final void onProgress(Object obj, long j, long j2) {
        OssFileManager.onUriUploadProgress((WeakReference) this.target, (Uri) this.argument, (PutObjectRequest) obj, j, j2);
    }

    /**
     * Measuring one annotated range hands the TextLinkScope target, the range argument and the
     * measure scope to TextLinkScope.a and returns its result.
     */
    @Override
    public final TextRangeLayoutMeasureResult measure(TextRangeLayoutMeasureScope textRangeLayoutMeasureScope) {
        return TextLinkScope.a((TextLinkScope) this.target, (AnnotatedString.Range) this.argument,
                textRangeLayoutMeasureScope);
    }
}
