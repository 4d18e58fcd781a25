package app.player.support;

/**
 * Receives the outcome of one payment: result 0 is paid, -2 is cancelled, anything else failed.
 */
public interface PayCallback {
    void onPayResult(int result, int errorCode, String orderId, String errorMsg);
}
