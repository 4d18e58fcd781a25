/*
 * Item animation for a list adapter that fades a view from a starting alpha up to fully opaque
 * over 300 ms at a constant rate. The no-argument constructor goes through the Kotlin-style
 * default-mask constructor and starts from alpha 0.
 */
package app.player.support;

import com.chad.library.adapter.base.animation.BaseAnimation;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class FadeAnimation implements BaseAnimation {
    public static final Companion Companion = new Companion(null);
    /**
     * Starting alpha; the animation always ends at 1, so a start of 1 shows no visible change.
     */
    public final float alpha;

    public FadeAnimation(float f) {
        this.alpha = f;
    }

    @Override
    public Animator[] animators(View view) {
        // 创建ObjectAnimator
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", alpha, 1f);
        animator.setDuration(300L); // 设置动画时长
        animator.setInterpolator(new LinearInterpolator()); // 设置线性插值器
        return new Animator[]{animator};
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    // 使用 Java 风格的默认参数构造函数
    public FadeAnimation() {
        this(0f, 1, null);
    }

    /**
     * Bit 0 of mask set means the alpha was omitted, so 0 is used instead of f; for example, mask
     * 1 with f 0.5 still starts at 0.
     */
    public FadeAnimation(float f, int mask, DefaultConstructorMarker marker) {
        // 处理默认参数
        this((mask & 1) != 0 ? 0.0f : f);
    }
}
