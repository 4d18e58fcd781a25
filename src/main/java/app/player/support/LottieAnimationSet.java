/*
 * Holds the optional animated properties of a shape, such as fill, stroke, transform, opacity,
 * dash, start and end opacity, rotation and scale, and acts as a content factory that returns no
 * drawable content.
 */
package app.player.support;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

public class LottieAnimationSet implements ContentFactory {

    /**
     * Defaults to false and is the only mutable field.
     */
    public boolean enabled = false;

    /**
     * Each property may be null, meaning that part is absent from the animation.
     */
    @Nullable
    public final FillProperty fillContent;
    @Nullable
    public final StrokeModel strokeContent;
    @Nullable
    public final TransformContent transformContent;
    @Nullable
    public final FloatContent opacityContent;
    @Nullable
    public final DashContent dashContent;
    @Nullable
    public final FloatContent startOpacity;
    @Nullable
    public final FloatContent endOpacity;
    @Nullable
    public final FloatContent rotation;
    @Nullable
    public final FloatContent scale;

    /**
     * Leaves all nine properties null.
     */
    public LottieAnimationSet() {
        this(null, null, null, null, null,
                null, null, null, null);
    }

    @Override
    public final @Nullable DrawContent createContent(LottieDrawable drawable, AnimationLayer animationLayer, com.airbnb.lottie.model.layer.b layer) {
        // Always returns null, so the layer gets no draw content from this set.
        return null;
    }

    public LottieAnimationSet(@Nullable FillProperty fillContent,
                              @Nullable StrokeModel strokeContent,
                              @Nullable TransformContent transformContent,
                              @Nullable FloatContent opacityContent,
                              @Nullable DashContent dashContent,
                              @Nullable FloatContent startOpacity,
                              @Nullable FloatContent endOpacity,
                              @Nullable FloatContent rotation,
                              @Nullable FloatContent scale) {

        // Each property is assigned once here and cannot change afterwards because the fields are
        // final.
        this.fillContent = fillContent;
        this.strokeContent = strokeContent;
        this.transformContent = transformContent;
        this.opacityContent = opacityContent;
        this.dashContent = dashContent;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
        this.rotation = rotation;
        this.scale = scale;

    }
}
