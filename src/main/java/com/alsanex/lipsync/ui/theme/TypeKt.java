package com.alsanex.lipsync.ui.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

public final class TypeKt {
    /**
     * Only the tenth style, bodyLarge, is set: 16sp, normal weight, default family, 24sp line
     * height and 0.5sp letter spacing. The other styles keep the Material 3 defaults.
     */
    private static final Typography Typography = new Typography(null, null, null, null, null, null, null, null, null, new TextStyle(
            0L, TextUnitKt.getSp(16), FontWeight.Companion.getNormal(), null, null, FontFamily.Companion.getDefault(), null, TextUnitKt.getSp(0.5), null, null, null, 0L, null, null, null, 0, 0, TextUnitKt.getSp(24), null, null, null, 0, 0, null, 16645977, null), null, null, null, null, null, 32255, null);

    public static final Typography getTypography() {
        return Typography;
    }
}
