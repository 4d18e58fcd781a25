/*
 * Animates a header row holding a large avatar and a nickname as an AppBarLayout collapses: the
 * avatar shrinks, the row moves up into the toolbar and the text gets smaller. CoordinatorLayout
 * calls onDependentViewChanged whenever the app bar moves. That method turns the bar's offset into
 * a progress from 0 to 1, makes sure start and end values are captured, and applies them in
 * updateViewAnimation. Start values are read once from the measured views, so the first call may
 * defer itself with post until layout has given them a size.
 */
package com.alsanex.lipsync.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.alsanex.lipsync.R;
import com.alsanex.lipsync.ui.ext.NumberKt;

import androidx.compose.ui.util.MathHelpersKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.RangesKt;

@StabilityInferred(parameters = 0)
public final class SimpleAvatarBehavior extends CoordinatorLayout.Behavior<LinearLayout> {
    public static final int $stable = 8;
    /**
     * End values describe the fully collapsed state and start values the expanded one, all in
     * pixels; they stay zero until initPropertiesIfNeeded captures them.
     */
    private float endAvatarSize;
    private float endSpacing;
    private float endTextSize;
    private float endY;
    private float startAvatarSize;
    private float startSpacing;
    private float startTextSize;
    private float startY;

    public SimpleAvatarBehavior() {
        this(null, null, 3, null);
    }

    /**
     * Returns true once start and end values are known, using a nonzero startAvatarSize as the
     * flag. While it is zero, the views are looked up; values are captured only if all three exist
     * and the avatar and nickname already have a size. Otherwise false is returned and nothing is
     * stored, so the next call tries again.
     */
    private final boolean initPropertiesIfNeeded(LinearLayout linearLayout, AppBarLayout appBarLayout) {
        if (this.startAvatarSize == 0.0f) {
            View avatar = linearLayout.findViewById(R.id.user_avatar_big);
            if (avatar != null) {
                View nickname = linearLayout.findViewById(R.id.user_nickname_big);
                if (nickname != null) {
                    View toolbar = (Toolbar) appBarLayout.findViewById(R.id.my_top_toolbar);
                    if (toolbar != null) {
                        ImageView imageView = (ImageView) avatar;
                        TextView textView = (TextView) nickname;
                        if (imageView.getWidth() != 0 && imageView.getHeight() != 0 && textView.getWidth() != 0) {
                            this.startAvatarSize = imageView.getWidth();
                            this.endAvatarSize = NumberKt.dpToPx(30.0f);
                            this.startTextSize = textView.getTextSize();
                            this.endTextSize = NumberKt.dpToPx(14.0f);
                            this.startSpacing = NumberKt.dpToPx(15.0f);
                            this.endSpacing = NumberKt.dpToPx(10.0f);
                            this.startY = linearLayout.getY();
                            // Centres the collapsed avatar vertically in the toolbar: with the
                            // toolbar at y 0 and 56 px high and endAvatarSize at 30 px, endY is
                            // (56 - 30) / 2 = 13.
                            this.endY = toolbar.getY() + (toolbar.getHeight() - this.endAvatarSize) / 2.0f;
                            // Scaling around the left edge keeps the avatar's left edge fixed, and
                            // the nickname offset in updateViewAnimation relies on that.
                            imageView.setPivotX(0.0f);
                            imageView.setPivotY(imageView.getHeight() / 2.0f);
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Must only run after initPropertiesIfNeeded has returned true, so startAvatarSize is nonzero
     * when it is divided by.
     */
    private final void updateViewAnimation(LinearLayout linearLayout, float progress) {
        ImageView avatarView = linearLayout.findViewById(R.id.user_avatar_big);
        TextView nicknameView = linearLayout.findViewById(R.id.user_nickname_big);
        float clampedProgress = RangesKt.coerceIn(progress, 0.0f, 1.0f);
        // Goes linearly from 1 at progress 0 to endAvatarSize / startAvatarSize at progress 1;
        // e.g. start 90 px, end 30 px and progress 0.5 give 1 - (2/3) * 0.5 ≈ 0.67.
        float scale = 1.0f - (1.0f - this.endAvatarSize / this.startAvatarSize) * clampedProgress;
        avatarView.setScaleX(scale);
        avatarView.setScaleY(scale);
        // Moves the whole row from its captured startY towards endY in proportion to progress.
        linearLayout.setTranslationY((this.endY - this.startY) * clampedProgress);
        float spacing = this.startSpacing - (this.startSpacing - this.endSpacing) * clampedProgress;
        float scaledAvatarWidth = this.startAvatarSize * scale;
        // Keeps the nickname right next to the scaled avatar
        nicknameView.setTranslationX(avatarView.getLeft() + scaledAvatarWidth + spacing - nicknameView.getLeft());
        float textSize = MathHelpersKt.lerp(this.startTextSize, this.endTextSize, clampedProgress);
        // Skips changes under half a pixel, because each setTextSize call makes the TextView
        // measure and lay out again.
        if (Math.abs(nicknameView.getTextSize() - textSize) > 0.5f) {
            nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public boolean layoutDependsOn(CoordinatorLayout parent, LinearLayout child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public boolean onDependentViewChanged(CoordinatorLayout parent, LinearLayout child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            AppBarLayout appBarLayout = (AppBarLayout) dependency;
            float scrollRange = appBarLayout.getTotalScrollRange();
            // The app bar's y falls from 0 to minus its total scroll range as it collapses, so
            // progress is -y / range; e.g. y -150 with range 300 gives 0.5. The range is floored
            // at 1 so it is never divided by zero.
            float progress = RangesKt.coerceIn((-appBarLayout.getY()) / (scrollRange < 1.0f ? 1.0f : scrollRange), 0.0f, 1.0f);
            if (!initPropertiesIfNeeded(child, appBarLayout)) {
                // Views are not measured yet; retry once the layout pass is done
                child.post(() -> {
                    // The posted retry reuses this call's progress; if the views still have no
                    // size, nothing changes until the app bar next moves.
                    if (initPropertiesIfNeeded(child, appBarLayout)) updateViewAnimation(child, progress);
                });
                return true;
            }
            updateViewAnimation(child, progress);
            // Returning true tells CoordinatorLayout that the child's position or size changed.
            return true;
        }
        return false;
    }

    public SimpleAvatarBehavior(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker marker) {
        // Bit 1 of i replaces context with null and bit 2 replaces attributeSet; the no-argument
        // constructor passes 3, so both are null.
        this((i & 1) != 0 ? null : context, (i & 2) != 0 ? null : attributeSet);
    }

    public SimpleAvatarBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
