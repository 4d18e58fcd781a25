/*
 * Runnable that carries out one deferred action on a stored object, picking the action by an
 * integer tag fixed at construction. Each case casts the target to the type its tag expects. It
 * then either hands the target to a static method of that type or a helper, or calls an instance
 * method directly. A tag that does not match the target's runtime type fails with a
 * ClassCastException when run() executes, so whoever creates the runnable must pair tag and target
 * correctly.
 */
package app.player.support;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentDialog;
import androidx.activity.FullyDrawnReporter;
import androidx.compose.material.ripple.RippleHostView;
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.exoplayer.MetadataRetriever;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.source.preload.PreCacheHelper;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;

import com.alsanex.lipsync.ui.activity.BasePlayerActivity;
import com.alsanex.lipsync.ui.activity.CreateDigitalActivity;
import com.alsanex.lipsync.ui.activity.MainActivity;
import com.alsanex.lipsync.ui.activity.MainActivity$onCreate$1;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.logging.Level;

public final class DispatchRunnable implements Runnable {
    /**
     * Object the selected action works on; the type it must have depends on tag.
     */
    public final Object target;
    /**
     * Selects the branch in run(). Values 0 to 28 have their own cases, and any other value takes
     * the default branch.
     */
    public final int tag;

    /**
     * Both arguments are stored unchanged; nothing here checks that the target's type matches the
     * tag.
     */
    public DispatchRunnable(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 0:
                ActivityCompat.a((Activity) target);
                return;
            case 1:
                AdsMediaSource.d((AdsMediaSource) target);
                return;
            case 2:
                AndroidComposeView.b((AndroidComposeView) target);
                return;
            case 3:
                AndroidComposeViewAccessibilityDelegateCompat.b((AndroidComposeViewAccessibilityDelegateCompat) target);
                return;
            case 4:
                AndroidContentCaptureManager.a((AndroidContentCaptureManager) target);
                return;
            case 5:
                // Tag 5 expects an ItemClickHolder; when its clickListener is null the run does
                // nothing.
                ItemClickListener onViewClickListener = ((ItemClickHolder) target).clickListener;
                if (onViewClickListener != null) {
                    onViewClickListener.onItemClick();
                    return;
                }
                return;
            case 6:
                BasePlayerActivity.hideCover((BasePlayerActivity) target);
                return;
            case 7:
                Carousel.a((Carousel) target);
                return;
            case 8:
                // Tag 8 closes the target through ComposeUtils.closeResource and never lets a
                // failure leave run(). The exception is logged at WARNING with the message "thrown
                // by close()", and the method returns normally.
                AutoCloseable autoCloseable = (AutoCloseable) target;
                try {
                    ComposeUtils.closeResource(autoCloseable);
                    return;
                } catch (Exception e) {
                    // Setting the interrupt flag again keeps the interruption visible to later
                    // code on this thread, since throwing InterruptedException normally clears it.
                    if (e instanceof InterruptedException) {
                        Thread.currentThread().interrupt();
                    }
                    com.google.common.util.concurrent.d.a.a().log(Level.WARNING, "thrown by close()", e);
                    return;
                }
            case 9:
                ComponentActivity.c((ComponentActivity) target);
                return;
            case 10:
                ComponentDialog.a((ComponentDialog) target);
                return;
            case 11:
                CreateDigitalActivity.hidePreview((CreateDigitalActivity) target);
                return;
            case 12:
                DefaultAnalyticsCollector.R((DefaultAnalyticsCollector) target);
                return;
            case 13:
                DefaultAudioSink.b((DefaultAudioSink) target);
                return;
            case 14:
                DefaultPreloadManager.h((DefaultPreloadManager) target);
                return;
            case 15:
                // Tag 15 is the only case whose target is a plain ArrayList rather than a
                // component object.
                DefaultSpecialEffectsController.g((ArrayList) target);
                return;
            case 16:
                DefaultTimeBar.b((DefaultTimeBar) target);
                return;
            case 17:
                Fragment.a((Fragment) target);
                return;
            case 18:
                FullyDrawnReporter.a((FullyDrawnReporter) target);
                return;
            case 19:
                // Tag 19 expects a ByteArrayInputStream, which it hands to
                // ByteStreamTasks.release.
                ByteStreamTasks.release((ByteArrayInputStream) target);
                return;
            case 20:
                QueuedTaskRunner runner = (QueuedTaskRunner) target;
                Executor executor = QueuedTaskRunner.DEFAULT_EXECUTOR;
                // Tag 20 drains the runner's queue on whichever thread executes this runnable.
                runner.processQueue();
                return;
            case 21:
                // Tag 21 passes the main activity to resetDoubleBackPressed on the onCreate
                // callback class, not to a method of the activity itself.
                MainActivity$onCreate$1.resetDoubleBackPressed((MainActivity) target);
                return;
            case 22:
                MetadataRetriever.b((MetadataRetriever) target);
                return;
            case 23:
                PlaybackVideoGraphWrapper.b((PlaybackVideoGraphWrapper) target);
                return;
            case 24:
                PlayerControlView.b((PlayerControlView) target);
                return;
            // Tag 25 only asks the player view to redraw by invalidating it.
            case 25:
                ((PlayerView) target).invalidate();
                return;
            case 26:
                PreCacheHelper.a((PreCacheHelper) target);
                return;
            case 27:
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) target);
                return;
            case 28:
                RippleHostView.a((RippleHostView) target);
                return;
            // Every tag without its own case, negatives and values above 28 included, casts the
            // target to SphericalGLSurfaceView here.
            default:
                SphericalGLSurfaceView.a((SphericalGLSurfaceView) target);
                return;
        }
    }
}
