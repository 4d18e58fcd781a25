/*
 * Decrements the argument's i field while holding its lock and returns the new value.
 */
package app.player.support;

public final class ReferenceCounter extends ColorUtils {

    @Override
    public final int decrementCount(com.google.common.util.concurrent.e counter) {
        synchronized(counter) {
            return --counter.i;
        }
    }
}
