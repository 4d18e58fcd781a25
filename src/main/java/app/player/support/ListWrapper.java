/*
 * Keyframe animation over a list whose createAnimation wraps the current keyframes in a
 * KeyframeSequence.
 */
package app.player.support;

import java.util.List;

public class ListWrapper extends BaseKeyframeAnimation {
    public ListWrapper(List<Keyframe> list) {
        super(list);
    }

    @Override
    public final BaseAnimation createAnimation() {
        return new KeyframeSequence((List) this.keyframes);
    }
}
