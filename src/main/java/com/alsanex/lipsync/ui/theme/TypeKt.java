package com.alsanex.lipsync.ui.theme;

import androidx.compose.material3.Typography;

public final class TypeKt {
    /**
     * All styles keep the Material 3 defaults; bodyLarge is 16sp, normal weight, 24sp line
     * height and 0.5sp letter spacing. (A TextStyle with Kotlin default arguments cannot be built
     * from Java: that constructor is synthetic.)
     */
    private static final Typography Typography = new Typography();

    public static final Typography getTypography() {
        return Typography;
    }
}
