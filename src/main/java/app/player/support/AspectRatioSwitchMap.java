/*
 * Maps each AspectRatio constant's ordinal to a fixed case number from 1 to 7, so a switch can
 * branch on stable numbers instead of on ordinals that depend on the enum's declaration order. The
 * array is sized to the enum's length when the class initializes, and any slot that is never
 * filled keeps the default 0.
 */
package app.player.support;

import com.freechat.player.core.render.AspectRatio;

public abstract class AspectRatioSwitchMap {

    public static final int[] $SwitchMap$com$freechat$player$core$render$AspectRatio = new int[AspectRatio.values().length];

    static {
        // Each assignment sits in its own try, so a constant missing from the enum at run time
        // leaves only its own slot at 0 while the rest are still mapped.
        try {
            $SwitchMap$com$freechat$player$core$render$AspectRatio[AspectRatio.AspectRatio_16_9.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$freechat$player$core$render$AspectRatio[AspectRatio.AspectRatio_4_3.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$freechat$player$core$render$AspectRatio[AspectRatio.AspectRatio_FIT_PARENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$freechat$player$core$render$AspectRatio[AspectRatio.AspectRatio_FILL_PARENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$freechat$player$core$render$AspectRatio[AspectRatio.AspectRatio_ORIGIN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$freechat$player$core$render$AspectRatio[AspectRatio.AspectRatio_FILL_WIDTH.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$freechat$player$core$render$AspectRatio[AspectRatio.AspectRatio_FILL_HEIGHT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
