package app.player.support;

/**
 * The WeChat payment in flight: WxPayTask stores its callback and order id here before sending the
 * request, and WxPayResponseActivity reports the app's answer to them.
 */
public final class PayCallbackHolder {
    public static PayCallback callback;
    public static String orderId = "";
}
