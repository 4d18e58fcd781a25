package app.player.support;

import androidx.fragment.app.FragmentActivity;

/**
 * The host app's session with the feedback screens, set by FeedBackManager.init and cleared by
 * destroy. While it is set, picking images first shows the app's storage tip.
 */
public final class UserSession {
    public static UserSession instance;
    public final FragmentActivity activity;

    public UserSession(FragmentActivity activity) {
        this.activity = activity;
    }
}
