package app.player.support;

import java.util.Collection;

public final class ListUtils {
    /**
     * True for a non-null collection with at least one element.
     */
    public static boolean hasItems(Collection<?> list) {
        return list != null && !list.isEmpty();
    }
}
