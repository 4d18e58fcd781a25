/*
 * Typed readers for MediaFormat keys. Each returns a fallback when the key is absent instead of
 * throwing. Most use -1 for unknown, but encoder delay, padding and rotation fall back to 0, pixel
 * aspect ratio to 1.0, and subsample offset to Long.MAX_VALUE. createSurfaceTransaction just
 * builds a new SurfaceControl.Transaction.
 */
package app.player.support;

import android.media.MediaFormat;
import android.view.SurfaceControl;

public abstract class MediaFormatUtils
{
    public static long getSubsampleOffsetUs(MediaFormat format) {
        // Long.MAX_VALUE marks a missing offset, so callers must not treat it as a real time.
        return format.getLong("subsample-offset-us-long", Long.MAX_VALUE);
    }

    public static int getEncoderDelay(MediaFormat format) {
        return format.getInteger("encoder-delay", 0);
    }

    public static int getEncoderPadding(MediaFormat format) {
        return format.getInteger("encoder-padding", 0);
    }

    public static int getRotationDegrees(MediaFormat format) {
        return format.getInteger("rotation-degrees", 0);
    }

    public static int getCaptionServiceNumber(MediaFormat format) {
        return format.getInteger("caption-service-number", -1);
    }

    public static int getWidth(MediaFormat format) {
        return format.getInteger("width", -1);
    }

    public static int getHeight(MediaFormat format) {
        return format.getInteger("height", -1);
    }

    public static float getPixelAspectRatio(MediaFormat format) {
        // A missing key gives 1.0, meaning square pixels, so widths stay unscaled.
        return format.getFloat("pixel-width-height-ratio-float", 1.0F);
    }

    public static float getFrameRate(MediaFormat format) {
        return format.getFloat("frame-rate", -1.0F);
    }

    public static int getAudioSampleRate(MediaFormat format) {
        return format.getInteger("sample-rate", -1);
    }

    public static int getChannelCount(MediaFormat format) {
        return format.getInteger("channel-count", -1);
    }

    public static int getPcmEncoding(MediaFormat format) {
        return format.getInteger("exo-pcm-encoding", -1);
    }

    public static int getMaxInputSize(MediaFormat format) {
        return format.getInteger("max-input-size", -1);
    }

    public static SurfaceControl.Transaction createSurfaceTransaction() {
        return new SurfaceControl.Transaction();
    }
}
