package app.player.support;

/**
 * How the container pages draw the status bar: 0 transparent over the content.
 */
public final class StatusBarCompat {
    public static int mode;

    private StatusBarCompat() {
    }
}
