/*
 * Keeps six opaque theme colours, built once when the class loads and read through static getters.
 * Each is a Compose Color held as a long.
 */
package com.alsanex.lipsync.ui.theme;

public final class ColorKt {
    
    /**
     * Color takes 0xAARRGGBB; the FF alpha in every literal makes the colour opaque. The result is
     * stored as a long because a Compose Color is packed into one.
     */
    private static final long Purple80 = androidx.compose.ui.graphics.ColorKt.Color(0xFFD0BCFFL);
    
    private static final long PurpleGrey80 = androidx.compose.ui.graphics.ColorKt.Color(0xFFCCC2DCL);
    
    private static final long Pink80 = androidx.compose.ui.graphics.ColorKt.Color(0xFFEFB8C8L);
    
    private static final long Purple40 = androidx.compose.ui.graphics.ColorKt.Color(0xFF6650a4L);
    
    private static final long PurpleGrey40 = androidx.compose.ui.graphics.ColorKt.Color(0xFF625b71L);
    
    private static final long Pink40 = androidx.compose.ui.graphics.ColorKt.Color(0xFF7D5260L);
    
    public static final long getPurple80() {
        return Purple80;
    }

    public static final long getPurpleGrey80() {
        return PurpleGrey80;
    }

    public static final long getPink80() {
        return Pink80;
    }

    public static final long getPurple40() {
        return Purple40;
    }

    public static final long getPurpleGrey40() {
        return PurpleGrey40;
    }

    public static final long getPink40() {
        return Pink40;
    }
}
