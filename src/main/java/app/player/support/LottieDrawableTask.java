/*
 * Deferred action that carries a name and a LottieDrawable, and when run passes the name to one of
 * three drawable methods chosen by kind.
 */
package app.player.support;

import com.airbnb.lottie.LottieDrawable;

public final class LottieDrawableTask implements PendingCompositionTask {
    public final int kind;
    public final LottieDrawable drawable;
    public final String name;

    public LottieDrawableTask(LottieDrawable lottieDrawable, String str, int i) {
        kind = i;
        drawable = lottieDrawable;
        name = str;
    }

    @Override
    public final void run() {
        int i = kind;
        String str = this.name;
        LottieDrawable lottieDrawable = this.drawable;
        // Kind 0 calls u, kind 1 calls t, and any other kind calls w, each with the stored name.
        switch (i) {
            case 0:
                boolean z = LottieDrawable.V;
                lottieDrawable.u(str);
                return;
            case 1:
                boolean z2 = LottieDrawable.V;
                lottieDrawable.t(str);
                return;
            default:
                boolean z3 = LottieDrawable.V;
                lottieDrawable.w(str);
                return;
        }
    }
}
