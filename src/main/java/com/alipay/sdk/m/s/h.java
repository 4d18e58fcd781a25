/*
 * Animation-end listener that removes the view from container d, passes the stored tag to the
 * container's i.b(), and clears its f flag.
 */
package com.alipay.sdk.m.s;

import android.view.animation.Animation;

public class h extends d.a {
    public final d c;
    public final e a;
    public final String b;

    public h(d container, e view, String tag) {
        this.c = container;
        this.a = view;
        this.b = tag;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.c.removeView(this.a);
        this.c.i.b(this.b);
        this.c.f = false;
    }
}
