/*
 * Tracks which keyframe in a list covers a progress value and caches it, so updates that stay
 * inside the same keyframe skip the search. updateKeyframe moves currentKeyframe when progress
 * leaves its range. isSameProgress lets callers skip work when neither the keyframe nor the
 * progress changed since the last check.
 */
package app.player.support;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class KeyframeSequence implements KeyframeValueHolder {
    public final List keyframes;
    /**
     * Starts at null and -1, so the first check does not match a real keyframe and progress.
     */
    public Keyframe previousKeyframe = null;
    public float lastProgress = -1.0f;
    public Keyframe currentKeyframe;

    public KeyframeSequence(List list) {
        this.keyframes = list;
        // At this point currentKeyframe is still null, so the identity test in findKeyframe
        // excludes nothing. An empty list throws here, because Kotlin's last fails on an empty
        // list.
        this.currentKeyframe = findKeyframe(0.0f);
    }

    @Override
    public final boolean isSameProgress(float progress) {
        Keyframe keyframe = this.previousKeyframe;
        Keyframe current = this.currentKeyframe;
        if (keyframe == current && this.lastProgress == progress) {
            return true;
        }
        // On a miss, the current keyframe and the progress are recorded, so a repeat call with the
        // same progress and the same keyframe returns true.
        this.previousKeyframe = current;
        this.lastProgress = progress;
        return false;
    }

    @Override
    public final Keyframe getCurrentKeyframe() {
        return this.currentKeyframe;
    }

    @Override
    public final boolean updateKeyframe(float progress) {
	Keyframe currentKeyframe = this.currentKeyframe;
	// The start is inclusive and the end exclusive. Staying inside the current keyframe reports a
	// change only if that keyframe is not static; leaving it always reports true after a new
	// search.
	if (progress >= currentKeyframe.getStartProgress() && progress < currentKeyframe.getEndProgress()) {
            return !this.currentKeyframe.isStatic();
	}
        this.currentKeyframe = findKeyframe(progress);
        return true;
    }

    public final Keyframe findKeyframe(float progress) {
        List list = this.keyframes;
        Keyframe keyframe = (Keyframe) CollectionsKt.last(list);
        // Progress at or past the last keyframe's start returns the last keyframe, so values
        // beyond the end clamp to it.
        if (progress >= keyframe.getStartProgress()) {
            return keyframe;
        }
        // Scans from the second-to-last keyframe down to index 1 and skips the current keyframe.
        // Anything unmatched falls to the first keyframe. For example, with starts 0, 0.5 and 0.8
        // and a progress of 0.6, the middle keyframe is returned if its range is [0.5, 0.8).
        for (int index = list.size() - 2; index >= 1; index--) {
            Keyframe entry = (Keyframe) list.get(index);
	    Keyframe candidate = this.currentKeyframe;
	    if (candidate != entry && progress >= entry.getStartProgress() && progress < entry.getEndProgress()) {
                return entry;
            }
        }
        return (Keyframe) list.get(0);
    }

    @Override
    public final float getStartProgress() {
        return ((Keyframe) this.keyframes.get(0)).getStartProgress();
    }

    @Override
    public final float getEndProgress() {
        return ((Keyframe) CollectionsKt.last(this.keyframes)).getEndProgress();
    }

    /**
     * Always false, because construction already fails on an empty list.
     */
    @Override
    public final boolean isEmpty() {
        return false;
    }
}
