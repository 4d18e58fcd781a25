/*
 * Predicate whose test result is whatever FlagResolver.resolveFlag returns for the flag given at
 * construction.
 */
package app.player.support;

import android.content.Context;

public class ContextPredicate implements ObjectPredicate {
    public final boolean available;

    public ContextPredicate(boolean available) {
        this.available = available;
    }

    @Override
    public final boolean test(Object value) {
        Context context = (Context) value;
        return FlagResolver.resolveFlag(this.available);
    }
}
