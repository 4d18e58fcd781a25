package app.player.support;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * True when any of the collections is null or empty.
     */
    public static boolean isAnyEmpty(Collection<?>... collections) {
        if (collections == null) {
            return true;
        }
        for (Collection<?> collection : collections) {
            if (!isNotEmpty(collection)) {
                return true;
            }
        }
        return false;
    }
}
