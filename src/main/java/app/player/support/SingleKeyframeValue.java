/*
 * Serves a keyframe list that holds a single keyframe: it always returns the first keyframe and
 * reports that keyframe's start and end progress. isSameProgress remembers the last progress it
 * was asked about, starting at -1, so the first call returns false for any other value.
 */
package app.player.support;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public final class SingleKeyframeValue implements KeyframeValueHolder {
    public float lastValue = -1.0f;
    public final Keyframe keyframe;

    public SingleKeyframeValue(List list) {
        // Only element 0 is kept, and an empty list makes get(0) throw.
        this.keyframe = (Keyframe) list.get(0);
    }

    @Override // app.player.support.KeyframeValueHolder
    public final boolean isSameProgress(float f) {
        if (this.lastValue == f) {
            return true;
        }
        this.lastValue = f;
        return false;
    }

    @Override // app.player.support.KeyframeValueHolder
    public final Keyframe getCurrentKeyframe() {
        return this.keyframe;
    }

    @Override // app.player.support.KeyframeValueHolder
    public final boolean updateKeyframe(float f) {
        // Ignores the progress and reports an update only when the keyframe is not static.
        return !this.keyframe.isStatic();
    }

    @Override // app.player.support.KeyframeValueHolder
    public final float getStartProgress() {
        return this.keyframe.getStartProgress();
    }

    @Override // app.player.support.KeyframeValueHolder
    public final float getEndProgress() {
        return this.keyframe.getEndProgress();
    }

    @Override // app.player.support.KeyframeValueHolder
    public final boolean isEmpty() {
        return false;
    }
}
