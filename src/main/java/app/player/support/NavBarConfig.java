package app.player.support;

/**
 * The system's override of the navigation bar (property qemu.hw.mainkeys): "1" means no bar,
 * "0" means a bar, anything else leaves config_showNavigationBar to decide.
 */
public final class NavBarConfig {
    public static final String override = NavigableMapUtils.getSystemProperty("qemu.hw.mainkeys", "");

    private NavBarConfig() {
    }
}
