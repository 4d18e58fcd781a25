/*
 * Stand-in for the channel holder of the APK channel reader the app was built with: the channel
 * read from the APK, kept for the process.
 */
package shaded.lib.common.core.internal.util;

public final class ChannelCache {
    public static String channel;

    private ChannelCache() {
    }
}
