package app.player.support;

/**
 * What the Alipay flow emits: the result (0 paid, -2 cancelled, else failed), the error code, the
 * order id and the message, in the order PayCallback.onPayResult takes them.
 */
public final class PrePayResult {
    public final int resultCode;
    public final int payType;
    public final String orderId;
    public final String channelOrderId;

    public PrePayResult(int resultCode, int payType, String orderId, String channelOrderId) {
        this.resultCode = resultCode;
        this.payType = payType;
        this.orderId = orderId;
        this.channelOrderId = channelOrderId;
    }
}
