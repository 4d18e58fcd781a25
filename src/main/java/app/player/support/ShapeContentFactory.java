/*
 * Holds the parsed properties of one Lottie shape: name, fill and stroke colors, stroke width and
 * hidden flag. On request it builds a ShapeContent for a given drawable and layer, passing itself
 * along so the content receives these values. A new ShapeContent is made on every call.
 */
package app.player.support;

import com.airbnb.lottie.LottieDrawable;

/**
 * 形状内容的工厂类
 */
public class ShapeContentFactory implements ContentFactory {
    // 名称
    public final String name;
    // 填充颜色
    public final AnimatableColorValue fillColor;
    // 笔画颜色
    public final AnimatableColorValue strokeColor;
    // 笔画宽度
    public final LottieAnimationSet strokeWidth;
    // 是否隐藏
    public final boolean hidden;

    public ShapeContentFactory(String name, AnimatableColorValue fillColor, AnimatableColorValue strokeColor, LottieAnimationSet strokeWidth, boolean hidden) {
        this.name = name;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.hidden = hidden;
    }

    @Override public final Content createContent(LottieDrawable lottieDrawable, LayerParams layerParams, com.airbnb.lottie.model.layer.b layer) {
        return new ShapeContent(lottieDrawable, layer, this);
    }

}
