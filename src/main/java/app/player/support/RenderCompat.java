/*
 * Static one-line wrappers around window, text-cursor, audio-track and RenderNode calls, each
 * passing its arguments straight to the platform method. The RenderNode, status-bar contrast and
 * offloaded-playback methods exist only from API level 29, so callers must run on that level or
 * later.
 */
package app.player.support;

import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RenderNode;
import android.media.AudioTrack;
import android.text.TextPaint;
import android.view.Window;

public abstract class RenderCompat {
    public static void disableStatusBarContrast(Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    public static int nextTextRunCursor(TextPaint textPaint, CharSequence charSequence, int contextEnd, int offset) {
        // Both cursor helpers fix the context start at 0 and the direction as left-to-right, and
        // differ only in the cursor option, 2 here and 0 below.
        return textPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, 2);
    }

    public static int previousTextRunCursor(TextPaint textPaint, CharSequence charSequence, int contextEnd, int offset) {
        return textPaint.getTextRunCursor(charSequence, 0, contextEnd, false, offset, 0);
    }

    public static void setBuilderOffloadedPlayback(AudioTrack.Builder builder, boolean offloaded) {
        builder.setOffloadedPlayback(offloaded);
    }

    public static void setNodeAlpha(RenderNode renderNode, float alpha) {
        renderNode.setAlpha(alpha);
    }

    public static void setNodeClipToBounds(RenderNode renderNode, boolean clip) {
        renderNode.setClipToBounds(clip);
    }

    public static void setNodeClipToOutline(RenderNode renderNode, boolean clip) {
        renderNode.setClipToOutline(clip);
    }

    public static void setNodeCompositingLayer(RenderNode renderNode, Paint paint) {
        // A layer is always forced; the paint argument supplies how that layer is composited.
        renderNode.setUseCompositingLayer(true, paint);
    }

    public static void setNodeOutline(RenderNode renderNode, Outline outline) {
        renderNode.setOutline(outline);
    }

    public static void setNodeScaleX(RenderNode renderNode, float scaleX) {
        renderNode.setScaleX(scaleX);
    }
}
