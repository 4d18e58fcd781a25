/*
 * Static wrappers that set a View's content sensitivity to 1 or 0 and turn off bounds-for-width on
 * a StaticLayout builder. None of them checks the API level first.
 */
package app.player.support;

import android.text.StaticLayout;
import android.view.View;

public abstract class ViewCompatHelper
{
    public static void enableContentSensitivity(View view) {
        view.setContentSensitivity(1);
    }

    public static void disableContentSensitivity(View view) {
        view.setContentSensitivity(0);
    }

    public static void disableBoundsForWidth(StaticLayout.Builder builder) {
        builder.setUseBoundsForWidth(false);
    }
}
