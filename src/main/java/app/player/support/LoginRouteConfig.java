package app.player.support;

import android.os.Bundle;

/**
 * The extras of one page start: a fresh bundle each time, so values of an earlier start do not
 * carry over.
 */
public final class LoginRouteConfig {
    public final Bundle bundle = new Bundle();

    public static LoginRouteConfig create() {
        return new LoginRouteConfig();
    }

    public static LoginRouteConfig getInstance() {
        return create();
    }
}
