package app.player.support;

/**
 * Settings of the pay module. Nothing in the app changes them: the WeChat app id is empty, and with
 * enabled false no order is sent as a test order and no test user stands in for a missing one.
 */
public final class PayConfig {
    public static String APP_ID = "";
    public static boolean enabled = false;
    public static String testUserId = "";
}
