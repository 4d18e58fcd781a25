/*
 * Static one-line wrappers around newer Android platform calls: text segment finders, cursor
 * anchor line bounds, stylus handwriting delegation, HTTP upload data sinks, audio track context
 * and pending-intent background start mode. Each method passes its arguments straight to one
 * platform call and adds no API-level check, so callers must only invoke them where that API
 * exists.
 */
package app.player.support;

import android.app.ActivityOptions;
import android.content.Context;
import android.media.AudioTrack;
import android.net.http.UploadDataSink;
import android.text.GraphemeClusterSegmentFinder;
import android.text.SegmentFinder;
import android.text.TextPaint;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.InputMethodManager;

public abstract class ApiCompatHelper
{
    public static SegmentFinder toSegmentFinder(Object finder) {
        // An unchecked cast: an object that is not a SegmentFinder throws ClassCastException.
        return (SegmentFinder)finder;
    }

    public static GraphemeClusterSegmentFinder createGraphemeClusterFinder(CharSequence text, TextPaint textPaint) {
        return new GraphemeClusterSegmentFinder(text, textPaint);
    }

    public static void addVisibleLineBounds(CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
        builder.addVisibleLineBounds(left, top, right, bottom);
    }

    public static void acceptStylusDelegation(final InputMethodManager inputMethodManager, final View view) {
        inputMethodManager.acceptStylusHandwritingDelegation(view);
    }

    public static void notifyReadSucceeded(UploadDataSink uploadDataSink) {
        // Passes false, which tells the sink that this chunk is not the final one.
        uploadDataSink.onReadSucceeded(false);
    }

    public static void noOp() {
    }

    public static void setAudioContext(AudioTrack.Builder builder, Context context) {
        builder.setContext(context);
    }

    public static void setBackgroundStartMode(ActivityOptions activityOptions, int backgroundStartMode) {
        activityOptions.setPendingIntentBackgroundActivityStartMode(backgroundStartMode);
    }
}
