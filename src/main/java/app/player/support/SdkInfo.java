package app.player.support;

/**
 * The app's Umeng id and the versions of the ad SDK, sent with the channel requests.
 */
public interface SdkInfo {
    String getUmid();

    String getByteSDKVersion();

    String getBytePluginVersion();
}
