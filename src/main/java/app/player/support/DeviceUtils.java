package app.player.support;

/**
 * Settings of the device identifier readers (TelephonyUtilsRunner.DeviceInfo): whether the user has
 * agreed to the privacy policy, and the minimum time between two reads of one identifier.
 */
public final class DeviceUtils {
    /**
     * Set once the privacy policy is agreed (the app's consent, MMKV cache_policy_agreement).
     */
    public static volatile boolean privacyAllowed;
    public static long intervalMillis;

    private DeviceUtils() {
    }
}
