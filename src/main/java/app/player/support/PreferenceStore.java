package app.player.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file. getInstance is the statistics store ("statics_sp") of the
 * application context.
 */
public final class PreferenceStore {
    private static volatile PreferenceStore instance;
    public final SharedPreferences preferences;

    public PreferenceStore(Context context, String name) {
        this.preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(AppContextHolder.appContext, "statics_sp");
                }
            }
        }
        return instance;
    }
}
