package app.player.support;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        return context == null ? (int) dp : (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
