package app.player.support;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Dismisses the dialog fragment added under a tag, if there is one.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    public static void dismissByTag(FragmentActivity activity, String tag) {
        if (Checks.isActivityUnavailable(activity)) {
            return;
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }
}
