/*
 * Produces the Path of an animated ellipse for a Lottie shape layer. The constructor creates size
 * and position animations from the model, hands them to the layer and subscribes to their updates.
 * Any update, or a change in a registered trim path, clears the cached flag and invalidates the
 * drawable. getPath rebuilds the path from the current size and position only when that flag is
 * clear. setContents keeps simultaneous trim paths, which are then applied to each rebuilt path.
 */
package app.player.support;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

public class EllipseContent implements PathProvider, ContentModel2, PathContent {
    public final EllipseModel properties;
    public final ParamCompute sizeAnimation;
    public final String name;
    public final BaseAnimation positionAnimation;
    public final LottieDrawable lottieDrawable;
    public final Path path;
    public final TrimPathsState trimPaths;
    /**
     * True while path matches the current animation values; onValueChanged clears it and each
     * rebuild sets it again, including the hidden case.
     */
    public boolean pathCached;

    public EllipseContent(LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.b layer, EllipseModel ellipseModel) {
        this.path = new Path();
        this.trimPaths = new TrimPathsState();
        this.name = ellipseModel.name;
        this.lottieDrawable = lottieDrawable;
        BaseAnimation sizeAnimation = ellipseModel.size.createAnimation();
        this.sizeAnimation = (ParamCompute) sizeAnimation;
        this.positionAnimation = ellipseModel.position.createAnimation();
        this.properties = ellipseModel;
        layer.f(sizeAnimation);
        layer.f(this.positionAnimation);
        sizeAnimation.addUpdateListener(this);
        this.positionAnimation.addUpdateListener(this);
    }

    @Override
    public final void onValueChanged() {
        this.pathCached = false;
        this.lottieDrawable.invalidateSelf();
    }

    @Override
    public final void setContents(List list, List list2) {
        for (int i = 0; i < list.size(); i++) {
            ContentModel content = (ContentModel) list.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPathContent = (TrimPathContent) content;
                // Only SIMULTANEOUSLY trims are collected here; trim paths of other types are
                // ignored by this shape.
                if (trimPathContent.type == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                    this.trimPaths.contents.add(trimPathContent);
                    trimPathContent.addValueListener(this);
                }
            }
        }
    }

    @Override
    public final void resolveKeyPath(KeyPath keyPath, int depth, ArrayList list, KeyPath currentPartialKeyPath) {
        MathUtil.resolveKeyPath(keyPath, depth, list, currentPartialKeyPath, this);
    }

    @Override
    public final void addValueCallback(ValueCallback callback, Object property) {
        // Callbacks are routed by property identity; any property other than SIZE or POSITION is
        // ignored.
        if (property == AnimationProperty.SIZE) {
            this.sizeAnimation.setValueCallback(callback);
        } else if (property == AnimationProperty.POSITION) {
            this.positionAnimation.setValueCallback(callback);
        }
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final Path getPath() {
        if (this.pathCached) {
            return this.path;
        }
        Path path = this.path;
        path.reset();
        // A hidden ellipse yields an empty path that is still marked cached, so repeated calls
        // skip the rebuild.
        if (this.properties.hidden) {
            this.pathCached = true;
            return path;
        }
        PointF size = (PointF) this.sizeAnimation.getValue();
        // Size holds the full width and height, so the radii are halves, and 0.55228 scales each
        // radius to the Bézier control offset for a quarter ellipse. For size 100 by 50 the radii
        // are 50 and 25 and the control offsets are about 27.6 and 13.8.
        float f2 = size.x / 2.0f;
        float f3 = size.y / 2.0f;
        float f4 = f2 * 0.55228f;
        float f5 = f3 * 0.55228f;
        path.reset();
        // Both branches start at the top point (0, -ry) and draw four cubic quarters. The reversed
        // order passes the left side first and the normal order the right side, so only the
        // drawing direction differs.
        if (this.properties.reversed) {
            float f6 = -f3;
            path.moveTo(0.0f, f6);
            float f7 = 0.0f - f4;
            float f8 = -f2;
            float f9 = 0.0f - f5;
            path.cubicTo(f7, f6, f8, f9, f8, 0.0f);
            float f10 = f5 + 0.0f;
            path.cubicTo(f8, f10, f7, f3, 0.0f, f3);
            float f11 = f4 + 0.0f;
            path.cubicTo(f11, f3, f2, f10, f2, 0.0f);
            path.cubicTo(f2, f9, f11, f6, 0.0f, f6);
        } else {
            float f12 = -f3;
            path.moveTo(0.0f, f12);
            float f13 = 0.0f - f5;
            float f14 = f4 + 0.0f;
            path.cubicTo(f14, f12, f2, f13, f2, 0.0f);
            float f15 = f5 + 0.0f;
            path.cubicTo(f2, f15, f14, f3, 0.0f, f3);
            float f16 = -f2;
            float f17 = 0.0f - f4;
            path.cubicTo(f17, f3, f16, f15, f16, 0.0f);
            path.cubicTo(f16, f13, f17, f12, 0.0f, f12);
        }
        PointF position = (PointF) this.positionAnimation.getValue();
        // The ellipse is built around the origin, so offsetting by the position puts its center
        // there.
        path.offset(position.x, position.y);
        path.close();
        // Trims are applied to the final closed, positioned path before it is cached.
        this.trimPaths.apply(path);
        this.pathCached = true;
        return path;
    }
}
