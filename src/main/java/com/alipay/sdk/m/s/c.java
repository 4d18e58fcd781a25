/*
 * Abstract FrameLayout base that keeps the hosting Activity and a version string; a() is true only
 * when that string equals "v1", and subclasses supply b() and c().
 */
package com.alipay.sdk.m.s;

import android.app.Activity;
import android.widget.FrameLayout;

public abstract class c extends FrameLayout {
    public static final int c = 0;
    public final Activity a;
    public final String b;

    public c(Activity activity, String version) {
        super(activity);
        this.a = activity;
        this.b = version;
    }

    public final boolean a() {
        return "v1".equals(this.b);
    }

    public abstract void b();

    public abstract void c();
}
