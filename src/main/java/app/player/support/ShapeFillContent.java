/*
 * Draws a Lottie shape fill: it gathers the ShapePath entries from its content list and fills
 * their union with a paint whose color and alpha come from animations, optionally adding a blur
 * mask filter and a drop shadow. Each animation it builds is added to the layer and reports
 * updates back here, where onValueChanged invalidates the drawable so the next draw reads fresh
 * values. addValueCallback lets callers override color, opacity, color filter or blur radius at
 * run time.
 */
package app.player.support;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.airbnb.lottie.AsyncUpdates;
import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

public class ShapeFillContent implements DrawingContent, ContentModel2, PathContent {
  public final Path path = new Path();
  public final LottiePaint paint = new LottiePaint(1);

  public final com.airbnb.lottie.model.layer.b layer;
  public final String name;
  public final boolean hidden;
  public final LottieDrawable drawable;
  public final ColorAnimation colorAnimation;
  public final OpacityAnimation opacityAnimation;
  public final ArrayList paths = new ArrayList<>();
  public ValueCallbackAnimation colorFilterAnimation;
  /**非null使用模糊效果 */
  public BaseAnimation blurAnimation;
  /**
   * Blur value used on the previous draw, so the mask filter is rebuilt only when the value
   * changes.
   */
  public float lastBlurRadius;

  public ShapeFillContent(
      LottieDrawable lottieDrawable,
      com.airbnb.lottie.model.layer.b baseLayer,
      ShapeFillData fill) {
    layer = baseLayer;
    name = fill.name;
    OpacityData opacity = fill.opacity;
    TypeTokenResolver color = fill.color;
    hidden = fill.hidden;
    drawable = lottieDrawable;
    // A blur animation is set up only when the layer's k() is non-null; otherwise blurAnimation
    // stays null until a blur callback is added.
    if (baseLayer.k() != null) {
      blurAnimation = baseLayer.k().a.a();
      blurAnimation.addUpdateListener(this);
      baseLayer.f(blurAnimation);
    }
    // The fill type and the color and opacity animations are set only when the fill has both a
    // color and an opacity; otherwise both animations are null.
    if (color != null
        && opacity != null) {
      path.setFillType(fill.fillType);
      BaseAnimation colorAnim = color.createResolver();
      colorAnimation = (ColorAnimation) colorAnim;
      colorAnim.addUpdateListener(this);
      baseLayer.f(colorAnim);
      BaseAnimation opacityAnim = opacity.createAnimation();
      opacityAnimation = (OpacityAnimation) opacityAnim;
      opacityAnim.addUpdateListener(this);
      baseLayer.f(opacityAnim);
      return;
    }
    colorAnimation = null;
    opacityAnimation = null;
  }

  @Override
  public final void onValueChanged() {
    drawable.invalidateSelf();
  }

  @Override
  public final void setContents(List changedContent, List fullContentList) {
    // Only ShapePath entries of the full list are kept, in list order; changedContent is not read.
    for (int i = 0; i < fullContentList.size(); i++) {
      Content cont = (Content) fullContentList.get(i);
      if (cont instanceof ShapePath) {
        paths.add((ShapePath) cont);
      }
    }
  }

  @Override
  public final void resolveKeyPath(KeyPath keyPath, int depth, ArrayList accumulator, KeyPath currentPartialKeyPath) {
    MathUtil.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  @Override
  public final void draw(Canvas canvas, Matrix matrix, int parentAlpha, com.airbnb.lottie.utils.a_2 dropShadow) {
    if (this.hidden) {
      return;
    }
    AsyncUpdates async = AsyncUpdatesHolder.ASYNC_UPDATES;
    ColorAnimation colorAnimation_copy = this.colorAnimation;
    int color = colorAnimation_copy.blendColors(
        colorAnimation_copy.getStartColor(),
        colorAnimation_copy.getEndColor());
    // Opacity runs from 0 to 100 and scales parentAlpha; for example, parentAlpha 255 and opacity
    // 50 give 127 after clamping.
    float alpha_param = ((Integer) this.opacityAnimation.getValue()).intValue() / 100f;
    int alpha_composed = MathUtil.clampAlpha((int) (parentAlpha * alpha_param));

    // The alpha goes in the top byte and the blended color supplies the low 24 bits, so the
    // color's own alpha is dropped; for example, alpha 127 and 0xFF336699 give 0x7F336699.
    paint.setColor((alpha_composed << 24) | (0xffffff & color));

    ValueCallbackAnimation colorFilter_copy = this.colorFilterAnimation;
    if (colorFilter_copy != null) {
      paint.setColorFilter((ColorFilter) colorFilter_copy.getValue());
    }

    BaseAnimation blurAnimation_copy = this.blurAnimation;
    if (blurAnimation_copy != null) {
      float blur = ((Float) blurAnimation_copy.getValue()).floatValue();
      // A zero radius removes the mask filter; an unchanged nonzero radius keeps the filter
      // already on the paint.
      if (blur == 0f) {
        paint.setMaskFilter(null);
      } else if (blur != lastBlurRadius) {
        BlurMaskFilter blurMaskFilter;
        // The layer's A and B fields hold the last radius and its filter, so they are reused when
        // the radius matches. A new filter gets half the radius; for example, 10 gives 5.
        if (layer.A == blur) {
          blurMaskFilter = layer.B;
        } else {
          blurMaskFilter = new BlurMaskFilter(blur / 2f, BlurMaskFilter.Blur.NORMAL);
          layer.B = blurMaskFilter;
          layer.A = blur;
        }
        paint.setMaskFilter(blurMaskFilter);
      }
      lastBlurRadius = blur;
    }

    // The shadow receives the fill opacity on a 0 to 255 scale, without parentAlpha. When there is
    // no shadow, any earlier shadow layer on the paint is cleared.
    if (dropShadow != null) {
      dropShadow.a((int)(255 * alpha_param), paint);
    } else {
      paint.clearShadowLayer();
    }

    path.reset();
    int i = 0;
    while (i < paths.size()) {
      ShapePath path_copy = (ShapePath) paths.get(i);
      this.path.addPath(path_copy.getPath(), matrix);
      i++;
    }

    canvas.drawPath(this.path, paint);
    AsyncUpdates asyncEnd = AsyncUpdatesHolder.ASYNC_UPDATES;
  }

  @Override
  public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    path.reset();
    int i = 0;

    while (i < paths.size()) {
      ShapePath path_update = (ShapePath) paths.get(i);
      this.path.addPath(path_update.getPath(), parentMatrix);
      i++;
    }

    // Bounds come from the transformed paths, computed roughly rather than exactly, then grown by
    // 1 on every side.
    path.computeBounds(outBounds, false);
    outBounds.set(outBounds.left - 1.0F,
        outBounds.top - 1.0F,
        outBounds.right + 1.0F,
        outBounds.bottom + 1.0F);
  }

  @Override
  public final void addValueCallback(ParamCompute aspectRatioAnimation, Object mode) {
    PointF point = LottieProperties.POINT;
    // mode is compared by reference, so 1 and 4 match only as the cached boxed Integer objects
    // that Integer.valueOf returns for small values.
    if (mode == Integer.valueOf(1)) {
      colorAnimation.setValueCallback(aspectRatioAnimation);
    } else {
      if (mode == Integer.valueOf(4)) {
        opacityAnimation.setValueCallback(aspectRatioAnimation);
      } else if (mode == LottieProperties.COLOR_FILTER) {
        // The old color filter animation is detached from the layer first; a null callback then
        // simply clears it.
        ValueCallbackAnimation previous = colorFilterAnimation;
        if (previous != null) {
          layer.n(previous);
        }
        if (aspectRatioAnimation == null) {
          colorFilterAnimation = null;
        } else {
          colorFilterAnimation = new ValueCallbackAnimation(aspectRatioAnimation);
          colorFilterAnimation.addUpdateListener(this);
          layer.f(colorFilterAnimation);
        }
      } else if (mode == LottieProperties.BLUR_RADIUS) {
        // An existing blur animation only receives the new callback; otherwise a callback-driven
        // animation is created and registered like the others.
        BaseAnimation blur = blurAnimation;
        if (blur != null) {
          blur.setValueCallback(aspectRatioAnimation);
        } else {
          blurAnimation = new ValueCallbackAnimation(aspectRatioAnimation);
          blurAnimation.addUpdateListener(this);
          layer.f(blurAnimation);
        }
      }
    }
  }

  @Override
  public final String getName() {
    return name;
  }
}
