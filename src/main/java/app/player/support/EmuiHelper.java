package app.player.support;

/**
 * Status bar mode used on EMUI; 0 follows the default.
 */
public final class EmuiHelper {
    public static int mode;

    private EmuiHelper() {
    }
}
