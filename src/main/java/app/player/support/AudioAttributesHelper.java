/*
 * Static pass-throughs that set, on an AudioAttributes builder, whether the content is already
 * spatialized and which spatialization behavior to use.
 */
package app.player.support;

import android.media.AudioAttributes;

public abstract class AudioAttributesHelper {
    public static void applyContentSpatialized(AudioAttributes.Builder builder, boolean z) {
        builder.setIsContentSpatialized(z);
    }

    public static void applySpatializationBehavior(
            AudioAttributes.Builder builder, int behavior) {
        builder.setSpatializationBehavior(behavior);
    }
}
