package app.player.support;

import coil.decode.DataSource;
import coil.drawable.CrossfadeDrawable;
import coil.request.ErrorResult;
import coil.request.ImageResult;
import coil.request.SuccessResult;
import coil.transition.NoneTransition;
import coil.transition.Transition;
import coil.transition.TransitionTarget;

/**
 * Crossfades the target's current drawable into the drawable of a success or error result.
 */
public final class CrossfadeTransition implements Transition {
    /**
     * These fields are public, final and set once; the constructor rejects a non-positive duration
     * after assigning them.
     */
    public final TransitionTarget target;
    public final ImageResult result;
    public final int durationMillis;
    public final boolean preferExactIntrinsicSize;

    /**
     * @param target The transition's target.
     * @param result The transition's success or error result.
     * @param durationMillis The duration of this transition's crossfade animation.
     * @param preferExactIntrinsicSize Passed on to the {@link CrossfadeDrawable}.
     */
    public CrossfadeTransition(final TransitionTarget target,
                               final ImageResult result,
                               final int durationMillis,
                               final boolean preferExactIntrinsicSize) {
        this.target = target;
        this.result = result;
        this.durationMillis = durationMillis;
        this.preferExactIntrinsicSize = preferExactIntrinsicSize;

        // A zero or negative duration throws, so no instance exists with a duration the crossfade
        // cannot run.
        if (durationMillis <= 0) {
            throw new IllegalArgumentException("durationMillis must be > 0.");
        }
    }

    public CrossfadeTransition(final TransitionTarget target,
                               final ImageResult result,
                               final int durationMillis) {
        this(target, result, durationMillis, false);
    }

    public CrossfadeTransition(final TransitionTarget target,
                               final ImageResult result) {
        // The default is a 100 ms crossfade without exact intrinsic size.
        this(target, result, 100, false);
    }

    @Override
    public final void transition() {
        TransitionTarget target = this.target;

        // The start drawable is not faded out when a success result had its placeholder cached.
        CrossfadeDrawable drawable = new CrossfadeDrawable(target.getDrawable(),
                this.result.getDrawable(),
                this.result.getRequest().getScale(),
                durationMillis,
                !(result instanceof SuccessResult) || !((SuccessResult) result).isPlaceholderCached(),
                preferExactIntrinsicSize);

        // Only success and error results reach the target. Any other ImageResult subtype still
        // builds the drawable but delivers nothing.
        if (result instanceof SuccessResult) {
            target.onSuccess(drawable);
        } else if (result instanceof ErrorResult) {
            target.onError(drawable);
        }
    }

    /**
     * A factory for [CrossfadeTransition].
     */
    public static final class CrossfadeTransitionFactory implements Transition.Factory {
        public final int durationMillis;
        public final boolean fadeStart;

        /**
         * @param durationMillis The duration of this transition's crossfade animation.
         * @param fadeStart Passed to each created transition as its preferExactIntrinsicSize.
         */
        public CrossfadeTransitionFactory(final int durationMillis,
                                          final boolean fadeStart) {
            this.durationMillis = durationMillis;
            this.fadeStart = fadeStart;

            // This check matches the one in CrossfadeTransition, so a bad duration fails here at
            // factory creation instead of at each create call.
            if (durationMillis <= 0) {
                throw new IllegalArgumentException("durationMillis must be > 0.");
            }
        }

        public CrossfadeTransitionFactory(final int durationMillis) {
            this(durationMillis, false);
        }

        public CrossfadeTransitionFactory() {
            this(100, false);
        }

        // Only success results that did not come from the memory cache are crossfaded.
        @Override
        public final Transition create(TransitionTarget target, ImageResult result) {
            // This factory turns error results into NoTransition, so the error branch of
            // transition() runs only when a CrossfadeTransition is built directly.
            if (!(result instanceof SuccessResult)) return new NoneTransition(target, result);
            if (((SuccessResult) result).getDataSource() == DataSource.MEMORY_CACHE) return new NoneTransition(target, result);

            return new CrossfadeTransition(target, result, durationMillis, fadeStart);
        }

        @Override
        public final boolean equals(final Object other) {
            // Two factories are equal when their duration and fadeStart match, so factories with
            // the same settings can be used in place of each other.
            if (this == other) return true;
            return (other instanceof CrossfadeTransitionFactory) &&
                    durationMillis == ((CrossfadeTransitionFactory) other).durationMillis &&
                    fadeStart == ((CrossfadeTransitionFactory) other).fadeStart;
        }

        @Override
        public final int hashCode() {
            // Hashes the same fields as equals. For example, 100 ms and false give 100 * 31 + 1237
            // = 4337.
            return durationMillis * 31 + Boolean.hashCode(fadeStart);
        }
    }
}
