/*
 * Holds two single-line TextViews stacked in one FrameLayout and prepares a pair of vertical
 * translate animations for cycling tips. One animation slides a view up out of its own bounds, and
 * the other slides one in from below. Each animation waits 1.5 s, then runs for 1 s with
 * deceleration. A LooperAnimationListener built with this view is attached to the slide-in
 * animation.
 */
package com.lanlelin.widget.view.text;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.player.support.LooperAnimationListener;

public class LooperTextView extends FrameLayout {
    public TextView firstTextView, secondTextView;
    public long startTime;
    public final float tipTextSize = 16;
    public static final int NO_FLAGS = 0;
    public TranslateAnimation slideInAnimation;
    public TranslateAnimation slideOutAnimation;

    public LooperTextView(Context context) {
        super(context);
        initViews();
        initAnimations();
    }

    public LooperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        initAnimations();
    }

    public LooperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        initAnimations();
    }

    /**
     * Y deltas are fractions of each view's own height: slide-out goes from 0 to -1, moving up by
     * its height, and slide-in goes from 1 to 0, entering from one height below.
     */
    public final void initAnimations() {
        float from = 0.0f;
        float toOut = -1.0f;
        float toIn = 1.0f;
        slideOutAnimation = createSlideAnimation(from, toOut);
        slideInAnimation = createSlideAnimation(toIn, from);
        slideInAnimation.setAnimationListener(new LooperAnimationListener(this));
    }

    /**
     * X never moves, and both Y ends are relative to the animated view, so the travel distance
     * scales with that view's height.
     */
    public static TranslateAnimation createSlideAnimation(float startYDelta, float endYDelta) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, startYDelta,
                Animation.RELATIVE_TO_SELF, endYDelta);
        animation.setDuration(1000);
        animation.setStartOffset(1500);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    /**
     * secondTextView is added first, so firstTextView is drawn on top of it in the FrameLayout.
     */
    public final void initViews() {
        firstTextView = createTextView();
        secondTextView = createTextView();
        addView(secondTextView);
        addView(firstTextView);
    }

    /**
     * Each view fills the parent and shows one vertically centred line, ellipsized at the end, in
     * #222222 at 16 dp.
     */
    public final TextView createTextView() {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.parseColor("#222222"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, tipTextSize);
        return textView;
    }

    /**
     * An empty or null tip leaves the view's current text and size unchanged; textSize is applied
     * in dp.
     */
    public final void applyTip(TextView textView, float textSize) {
        String label = getNextTip();
        if (!TextUtils.isEmpty(label)) {
            textView.setText(label);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
    }

    private String getNextTip() {
        return null;
    }
}
