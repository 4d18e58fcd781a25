/*
 * Animator listener that hands each frame to one of two static Protection methods: type 0 calls
 * Protection.b, any other type calls Protection.a, passing the protection and the animator.
 */
package app.player.support;

import android.animation.ValueAnimator;

import androidx.core.view.insets.Protection;

/**
 * 监听insets效果变化
 *
 */
public final class InsetsAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	public final int type;
	public final Protection protection;

	public InsetsAnimationListener(final Protection protection, final int type) {
		this.type = type;
    	this.protection = protection;
	}
	@Override
	public final void onAnimationUpdate(final ValueAnimator animator) {
		switch (type) {
			case 0:
				Protection.b(protection, animator);
				break;
			default:
				Protection.a(protection, animator);
				break;
		}
	}
}
