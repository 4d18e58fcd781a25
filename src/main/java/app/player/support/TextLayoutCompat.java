/*
 * Static wrappers for two text-layout calls: creating PrecomputedText params from a paint, and
 * toggling fallback-font line spacing on a StaticLayout builder.
 */
package app.player.support;

import android.text.PrecomputedText;
import android.text.StaticLayout;
import android.text.TextPaint;

public abstract class TextLayoutCompat {

    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static void setLineSpacingFallback(StaticLayout.Builder builder, boolean value) {
        builder.setUseLineSpacingFromFallbacks(value);
    }
}
