/*
 * Receives the outcome of a payment attempt, forwards it to an optional listener, logs it, and
 * reports the order status to the server through orderNotify. Pre-payment errors only reach the
 * listener and the log.
 */
package app.player.support;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.melvetro.pay.base.PayType;
import com.melvetro.pay.net.IPayService;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class PayResultHandler implements PayCallback {
    public final String channelOrderId;
    public PayResultListener payListener;
    public String amount = "0.00";
    public PayType payType = PayType.Wx;
    public FragmentActivity activity;
    public String orderId;
    public ArrayList<Object> pendingList = new ArrayList<>();

    public PayResultHandler(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    public final String resolveOrderId() {
        // Uses the configured test user id only when channelOrderId is empty, the config is
        // enabled and that id is non-empty; otherwise channelOrderId is returned, even if empty.
        return TextUtils.isEmpty(channelOrderId) && PayConfig.enabled && !TextUtils.isEmpty(PayConfig.testUserId)
                ? PayConfig.testUserId : channelOrderId;
    }

    /**
     * A result of 0 means success and -2 means cancel; every other value is treated as a failure.
     */
    public final void onPayResult(int i, int errorCode, String orderId, String errorMsg) {
        if (i == 0) {
            PayResultListener listener = payListener;
            if (listener != null)
                listener.onPaySuccess();
            PayLog.log("paySdk", "支付成功 orderId:" + orderId);
        } else if (i == -2) {
            PayResultListener listener2 = payListener;
            if (listener2 != null)
                listener2.onPayCancel();
            PayLog.log("paySdk", "取消支付 orderId:" + orderId);
        } else {
            PayLog.log("paySdk", "支付失败 orderId:" + orderId, "errorCode:" + errorCode, "errorMsg:" + errorMsg);
            PayResultListener listener3 = payListener;
            if (listener3 != null) {
                // Only code 4001 passes the SDK's own message through; other failures get a fixed
                // text.
                if (errorCode != 4001) {
                    listener3.onPayFailure(errorCode, "支付失败");
                } else {
                    listener3.onPayFailure(errorCode, errorMsg);
                }
            }
        }
        // The server is notified only when an order id exists: status 1 for success and 2 for both
        // cancel and failure.
        if (!TextUtils.isEmpty(orderId)) {
            int payStatus = i == 0 ? 1 : 2;
            IPayService service = (IPayService) NetParamStore.getInstance().getOrCreate(IPayService.class, "paySdk");
            // The request runs on the io scheduler and its result is observed on the main thread.
            service.orderNotify(ApiUrls.url("api/pay/orderNotify"), this.resolveOrderId(), orderId, String.valueOf(payStatus)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new PaymentResultSubscriber());
        }
    }

    public final void onPrePayError(int errorCode, String errorMsg) {
        PayLog.log("paySdk", "onPrePayFailure code:" + errorCode, " msg:" + errorMsg);
        // Codes -2 and 1011 keep their original message; all others are replaced by the fixed
        // failure text.
        if (errorCode != -2 && errorCode != 1011) errorMsg = "支付失败";
        PayResultListener listener = payListener;
        if (listener != null) {
            listener.onPrePayFailure(errorCode, errorMsg);
        }
    }
}
