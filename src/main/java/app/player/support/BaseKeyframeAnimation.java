package app.player.support;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * A keyframe list that creates the animation running over it.
 */
public abstract class BaseKeyframeAnimation {
    public final List<Keyframe> keyframes;

    public BaseKeyframeAnimation(List<Keyframe> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract BaseAnimation createAnimation();
}
