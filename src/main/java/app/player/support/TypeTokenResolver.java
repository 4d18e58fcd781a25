/*
 * Keyframe animation subclass whose createResolver wraps the same keyframe list in a new
 * KeyframeResolver on each call.
 */
package app.player.support;

import java.util.List;

public class TypeTokenResolver extends BaseKeyframeAnimation {

    public TypeTokenResolver(List<Keyframe> keyframes) {
        super(keyframes);
    }

    @Override public final BaseAnimation createResolver() {
        return new KeyframeResolver((List) keyframes);
    }
}
