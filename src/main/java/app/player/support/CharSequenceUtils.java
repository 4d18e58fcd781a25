package app.player.support;

import android.text.TextUtils;

public final class CharSequenceUtils {
    /**
     * True only when every value is non-null and non-empty.
     */
    public static boolean isNotEmpty(CharSequence... values) {
        if (values == null) {
            return false;
        }
        for (CharSequence value : values) {
            if (TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }
}
