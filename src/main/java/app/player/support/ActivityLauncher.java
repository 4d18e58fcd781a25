package app.player.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity with the bundles of the given route configs as its extras. A start from a
 * context that is no activity always gets its own task.
 */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void launch(Context context, Class<? extends Activity> clazz, boolean newTask, LoginRouteConfig[] configs) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, clazz);
        if (configs != null) {
            for (LoginRouteConfig config : configs) {
                if (config != null) {
                    intent.putExtras(config.bundle);
                }
            }
        }
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
