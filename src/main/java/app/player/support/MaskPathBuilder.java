/*
 * Turns a list of Lottie masks into two index-aligned lists, holding one ShapeKeyframeAnimation
 * per mask path and one opacity animation per mask, so entry i of each list belongs to masks[i].
 */
package app.player.support;

import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.content.Mask;

import java.util.ArrayList;
import java.util.List;

public class MaskPathBuilder {
    public final List masks;
    public final ArrayList maskPaths;
    public final ArrayList opacities;

    public MaskPathBuilder(List<Mask> list) {
        this.masks = list;
        this.maskPaths = new ArrayList(list.size());
        this.opacities = new ArrayList(list.size());
        // An empty mask list leaves both lists empty.
        for (int i = 0; i < list.size(); i++) {
            AnimatableShapeValue shapeValue = list.get(i).getMaskPath();
            this.maskPaths.add(new ShapeKeyframeAnimation((List) shapeValue.getKeyframes()));
            this.opacities.add(list.get(i).getOpacity().createAnimation());
        }
    }
}
