package app.player.support;

/**
 * Addresses of the pay backend. The host is a setting: the system property lipsync.pay.host.
 */
public final class ApiUrls {
    public static String url(String path) {
        return System.getProperty("lipsync.pay.host", "https://user.paybackend.example") + "/" + path;
    }
}
