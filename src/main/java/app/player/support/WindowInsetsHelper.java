/*
 * Thin static wrappers over Android R+ window-insets calls. The builder helpers pass the type mask
 * and insets straight through. The bar helpers call setSystemBarsAppearance, whose second argument
 * is the mask of bits to change and whose first gives the new values of those bits.
 */
package app.player.support;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public abstract class WindowInsetsHelper {
    public static final void setDarkStatusBars(WindowInsetsController windowInsetsController) {
        // Mask 8 limits the change to the light-status-bar bit, and value 0 clears that bit.
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    public static final void setInsets(WindowInsets.Builder builder, int i, Insets insets) {
        builder.setInsets(i, insets);
    }

    public static final void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        // Passing 16 as both value and mask sets only the light-navigation-bar bit and leaves the
        // status-bar bit untouched.
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }

    public static final void setDarkNavigationBars(WindowInsetsController windowInsetsController) {
        // Mask 16 with value 0 clears only the light-navigation-bar bit.
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }

    public static final void clearLightBarsAppearance(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 0);
    }

    public static final void setInsetsIgnoringVisibility(WindowInsets.Builder builder, int i, Insets insets) {
        builder.setInsetsIgnoringVisibility(i, insets);
    }

    public static final void setVisible(WindowInsets.Builder builder, int i, boolean z) {
        builder.setVisible(i, z);
    }

    public static final void setLightStatusBars(WindowInsetsController windowInsetsController) {
        // Passing 8 as both value and mask sets only the light-status-bar bit and leaves the
        // navigation-bar bit as it was.
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }
}
