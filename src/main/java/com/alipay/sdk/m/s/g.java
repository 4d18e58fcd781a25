/*
 * Animation-end listener that calls c() on the given e view, then clears the container's f flag.
 */
package com.alipay.sdk.m.s;

import android.view.animation.Animation;

public class g extends d.a {
    public final d b;
    public final e a;

    public g(d container, e view) {
        this.b = container;
        this.a = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.a.c();
        this.b.f = false;
    }
}
