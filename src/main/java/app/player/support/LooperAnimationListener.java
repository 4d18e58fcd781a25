package app.player.support;

import android.view.animation.Animation;
import android.widget.TextView;

import com.lanlelin.widget.view.text.LooperTextView;

/**
 * When a tip has slid in, the two text views of the LooperTextView swap roles and the next round
 * of slides starts.
 */
public final class LooperAnimationListener implements Animation.AnimationListener {
    private final LooperTextView view;

    public LooperAnimationListener(LooperTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        TextView shown = view.secondTextView;
        view.secondTextView = view.firstTextView;
        view.firstTextView = shown;
        view.startTime = System.currentTimeMillis();
        view.secondTextView.startAnimation(view.slideOutAnimation);
        view.firstTextView.startAnimation(view.slideInAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
