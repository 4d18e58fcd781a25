/*
 * Keeps one Android Context in a static field readable process-wide.
 */
package app.player.support;

import android.content.Context;

public class AppContextHolder {

    public static Context appContext;
}
