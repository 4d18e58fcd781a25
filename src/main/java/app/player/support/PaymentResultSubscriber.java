/*
 * Logs the outcome of a payment-result notification stream under the "paySdk" tag, keeping no
 * state and passing nothing on.
 */
package app.player.support;

import com.lanlelin.net.CysResponse;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class PaymentResultSubscriber implements Subscriber<Object> {
    public void onComplete() {
        PayLog.log("paySdk", "支付结果通知完成");
    }

    public void onError(Throwable error) {
        PayLog.log("paySdk", "支付结果通知失败 msg" + error);
    }

    public void onNext(Object item) {
        CysResponse response = (CysResponse) item;
        // Only a non-null response with code 1 takes the success branch; a null response or any
        // other code is logged through the failure branch together with the response text.
        if (response != null && response.code == 1) {
            PayLog.log("paySdk", "支付结果通知成功");
        } else {
            PayLog.log("paySdk", "支付结果通知失败 response" + response);
        }
    }

    public void onSubscribe(Subscription s) {
        // Requesting Long.MAX_VALUE means, under Reactive Streams, that demand is unbounded and
        // the source is never throttled.
        s.request(Long.MAX_VALUE);
    }
}
