/*
 * Builds the outline of an animated rounded rectangle for a Lottie drawable. The constructor
 * creates position, size and corner-radius animations from the data. Each animation reports back
 * through onValueChanged, which marks the cached path stale and invalidates the drawable. getPath
 * rebuilds the path only when it is stale. It takes the corner radius from its own animation or
 * from a preceding rounded-corners content found by setContents, then lets the collected
 * simultaneous trim paths cut it.
 */
package app.player.support;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

public class RoundedRectContent implements ContentModel2, PathContent, PathProvider {
    public final String name;
    public final boolean hidden;
    public final LottieDrawable drawable;
    public final BaseAnimation positionAnim;
    public final BaseAnimation sizeAnim;
    public final FloatAnimation cornerRadiusAnim;
    public final Path path;
    public final RectF rect;
    public final TrimPathGroup pathPool;
    public BaseAnimation defaultCornerRadius;
    /**
     * Stays false until getPath builds the path, and any animation change resets it.
     */
    public boolean pathCached;

    public RoundedRectContent(LottieDrawable drawable, com.airbnb.lottie.model.layer.b layer, RoundedRectData data) {
        super();
        this.path = new Path();
        this.rect = new RectF();
        this.pathPool = new TrimPathGroup();
        this.defaultCornerRadius = null;

        this.name = data.name;
        this.hidden = data.hidden;
        this.drawable = drawable;
        this.positionAnim = data.position.createAnimation();
        this.sizeAnim = data.size.createAnimation();
        this.cornerRadiusAnim = data.cornerRadius.createAnimation();
        layer.f(this.positionAnim);
        layer.f(this.sizeAnim);
        layer.f(this.cornerRadiusAnim);
        // Listening to all three animations means any change to position, size or radius rebuilds
        // the path on the next getPath.
        this.positionAnim.addUpdateListener(this);
        this.sizeAnim.addUpdateListener(this);
        this.cornerRadiusAnim.addUpdateListener(this);
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void onValueChanged() {
        this.pathCached = false;
        this.drawable.invalidateSelf();
    }

    @Override
    public final void setContents(List contentsBefore, List contentsAfter) {
        int i = 0;

        for(int size = contentsBefore.size(); i < size; ++i) {
            Content content = (Content)contentsBefore.get(i);
            // Only trim paths of type SIMULTANEOUSLY are collected here, and this content
            // registers as a listener on each of them.
            if (content instanceof TrimPathModifier && ((TrimPathModifier)content).type == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                TrimPathModifier trimPath = (TrimPathModifier)content;
                this.pathPool.trimPaths.add(trimPath);
                trimPath.addListener(this);
            } else if (content instanceof RoundedCornersContent) {
                RoundedCornersContent roundedCorners = (RoundedCornersContent)content;
                this.defaultCornerRadius = roundedCorners.cornerRadius;
            }
        }
    }

    @Override
    public final void resolveKeyPath(KeyPath keyPath, int depth, ArrayList accumulator, KeyPath currentPartialKeyPath) {
        MathUtil.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public final void addValueCallback(ParamCompute callback, Object property) {
            // Properties are matched by identity; any other property is ignored.
            if (property == PropertyKeys.SIZE) {
                this.sizeAnim.setValueCallback(callback);
            } else if (property == PropertyKeys.POSITION) {
                this.positionAnim.setValueCallback(callback);
            } else if (property == PropertyKeys.CORNER_RADIUS) {
                this.cornerRadiusAnim.setValueCallback(callback);
            }
    }

    @Override
    public final Path getPath() {
        if (this.pathCached) {
            return this.path;
        } else {
            this.path.reset();
            // A hidden shape caches an empty path.
            if (this.hidden) {
                this.pathCached = true;
                return this.path;
            } else {
                PointF size = (PointF) this.sizeAnim.getValue();
                float halfWidth = size.x / 2.0F;
                float halfHeight = size.y / 2.0F;
                FloatAnimation cornerRadiusAnim = this.cornerRadiusAnim;
                float radius;
                if (cornerRadiusAnim == null) {
                    radius = 0.0F;
                } else {
                    radius = cornerRadiusAnim.getFloatValue();
                }
                // The fallback radius applies only when the shape's own radius is exactly 0.
                if (radius == 0.0F && this.defaultCornerRadius != null) {
                    radius = Math.min(
                            ((Float) this.defaultCornerRadius.getValue()).floatValue(),
                            Math.min(halfWidth, halfHeight));
                }

                // Clamping to half the shorter side keeps opposite arcs from overlapping. Example:
                // size 100 by 40 with radius 30 gives halfWidth 50, halfHeight 20 and radius 20,
                // so the left and right ends become full semicircles.
                float maxRadius = Math.min(halfWidth, halfHeight);
                if (radius > maxRadius) {
                    radius = maxRadius;
                }

                PointF center = (PointF) this.positionAnim.getValue();
                // Tracing starts on the right edge just below the top-right corner and runs
                // clockwise on screen: down the right side, along the bottom, up the left side,
                // then along the top. Each arc uses a square of side 2r in its corner and reuses
                // rect. Arcs are skipped when radius is 0, so the corners stay sharp.
                this.path.moveTo(center.x + halfWidth, center.y - halfHeight + radius);
                this.path.lineTo(center.x + halfWidth, center.y + halfHeight - radius);
                if (radius > 0.0F) {
                    // Bottom-right corner: the arc sweeps 90 degrees from 0 and ends on the bottom
                    // edge, where the next line continues.
                    this.rect.set(center.x + halfWidth - 2 * radius,
                            center.y + halfHeight - 2 * radius,
                            center.x + halfWidth,
                            center.y + halfHeight);

                    path.arcTo(rect, 0, 90, false);
                }

                this.path.lineTo(center.x - halfWidth + radius, center.y + halfHeight);
                if (radius > 0.0F) {
                    float left = center.x - halfWidth;
                    float bottom = center.y + halfHeight;
                    this.rect.set(left, bottom - 2.0F * radius, left + 2.0F * radius, bottom);
                    this.path.arcTo(this.rect, 90.0F, 90.0F, false);
                }

                this.path.lineTo(center.x - halfWidth, center.y - halfHeight + radius);
                if (radius > 0.0F) {
                    float left = center.x - halfWidth;
                    float top = center.y - halfHeight;
                    this.rect.set(left, top, left + 2.0F * radius, top + 2.0F * radius);
                    this.path.arcTo(this.rect, 180.0F, 90.0F, false);
                }

                this.path.lineTo(center.x + halfWidth - radius, center.y - halfHeight);
                if (radius > 0.0F) {
                    float right = center.x + halfWidth;
                    float top = center.y - halfHeight;
                    this.rect.set(right - 2.0F * radius, top, right, top + 2.0F * radius);
                    this.path.arcTo(this.rect, 270.0F, 90.0F, false);
                }

                this.path.close();
                // Trimming happens after the path is closed and before it is cached, so the cached
                // path is already trimmed.
                this.pathPool.apply(this.path);
                this.pathCached = true;
                return this.path;
            }
        }
    }
}
