/*
 * Holds one Android Context in a final field that is set only at construction.
 */
package app.player.support;

import android.content.Context;

public class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
