/*
 * Declares a factory that checks a Context and builds a ContextService from it.
 */
package app.player.support;

import android.content.Context;

public interface ContextProvider {
    ContextService create(Context context);

    boolean isSupported(Context context);
}
