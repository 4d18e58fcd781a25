/*
 * Creates an AudioFocusRequest.Builder for the given focus-gain constant and leaves every other
 * request option to the caller.
 */
package app.player.support;

import android.media.AudioFocusRequest;

public abstract class AudioFocusBuilderFactory {
    public static AudioFocusRequest.Builder createBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
}
