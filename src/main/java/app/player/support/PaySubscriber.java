/*
 * Reactive Streams subscriber whose behaviour is chosen by the type code given at construction,
 * and target must be the matching object for that code. Every type requests an unbounded stream on
 * subscribe. Type 0 relays a prepay result to a payer's callback. Type 1 turns a response into a
 * commodity list for a result callback. Type 2 starts a Wx or AliPay payment after a successful
 * prepay order. Any other code passes a string array of ids to a chat cache, and errors and
 * completion are routed the same way.
 */
package app.player.support;

import android.text.TextUtils;

import com.melvetro.pay.base.PayType;
import com.melvetro.pay.module.commodity.repository.BeeCommodityList;
import com.melvetro.pay.module.pay.ali.AliPayer;
import com.lanlelin.net.CysResponse;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class PaySubscriber implements Subscriber<Object> {
    /**
     * Selects the branch in each callback; any value other than 0, 1 or 2 takes the default
     * branches.
     */
    public final int type;

    public final Object target;

    // type = 0, 这里是AliPayer
    // type = 1, 这里传入ResultCallbackWrapper
    // type = 2, 这里传入PayResultHandler
    // type = 3, 这里传入ChatMessageCache
    public PaySubscriber(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onSubscribe(Subscription subscription) {
        // Types 0 and 2 call request without a null check, so they need a non-null subscription.
        switch (type){
            case 0:
                subscription.request(Long.MAX_VALUE);
                break;
            case 1:
                if (subscription != null) {
                    subscription.request(Long.MAX_VALUE);
                }
                break;
            case 2:
                subscription.request(Long.MAX_VALUE);
                break;
            default:
                if (subscription != null) {
                    subscription.request(Long.MAX_VALUE);
                }
                break;
        }
    }

    @Override
    public final void onNext(Object arr){
        switch (type){
            case 0:
                PrePayResult result = (PrePayResult) arr;
                Payer aliPayer = (AliPayer) target;
                // The callback is cast to PayResultHandler, so for type 0 it must be one. A null
                // result is reported as -1 with error code 4007.
                if (result != null) {
                    PayCallback listener = aliPayer.callback;
                    if (listener != null) {
                        ((PayResultHandler) listener).onPayResult(result.resultCode,result.payType,result.orderId,result.channelOrderId);
                    }
                } else {
                    PayCallback listener = aliPayer.callback;
                    if (listener != null) {
                        ((PayResultHandler) listener).onPayResult(-1,4007,"","Flowable返回有问题");
                    }
                }
                break;
            case 1:
                CysResponse response = (CysResponse) arr;
                ResultCallbackWrapper resultCallbackWrapper = (ResultCallbackWrapper) target;
                ResultCallback resultCallback = (ResultCallback) resultCallbackWrapper.target;
                // A missing response or any code other than 1 fails with code 0; only code 1
                // counts as success.
                if (response == null) {
                    resultCallback.onFailed(0,"接口返回失败");
                    break;
                } else if (response.code != 1) {
                    resultCallback.onFailed(0, "接口返回错误，错误码：" + response.code + " msg:" + response.msg);
                    break;
                }
                // The data is serialized back to JSON and parsed as BeeCommodityList; an empty
                // JSON string counts as a failure.
                String json = JsonUtils.toJson(response.data);
                if (TextUtils.isEmpty(json)) {
                    resultCallback.onFailed(0, "接口返回失败");
                    break;
                }
                BeeCommodityList commodityList = (BeeCommodityList) JsonUtils.fromJson(json, BeeCommodityList.class);
                resultCallback.onSuccess(commodityList);
                break;
            case 2:
                CysResponse prePayResponse = (CysResponse) arr;
                PayResultHandler handler = (PayResultHandler) target;
                // Prepay succeeds only when the response is non-null, has code 1 and carries data;
                // the data is re-serialized to JSON for the pay task.
                if (prePayResponse != null && prePayResponse.code == 1 && prePayResponse.data != null) {
                    PayLog.log("paySdk", "预订单获取成功" + prePayResponse.data);
                    PayType type = handler.payType;
                    String payJson = JsonUtils.toJson(prePayResponse.data);
                    Payer payTask = null;
                    // Only Wx and AliPay build a task. Any other pay type leaves payTask null, so
                    // nothing is paid, but onPrePaySuccess still fires.
                    switch (type) {
                        case Wx:
                            payTask = new WxPayTask(payJson, handler);
                            break;
                        case AliPay:
                            payTask = new AliPayer(handler.activity, payJson, handler);
                            break;
                    }
                    // The activity is cleared only after the task is built, so AliPayer has
                    // already received it; clearing it earlier would pass null.
                    handler.activity = null;
                    if (payTask != null) {
                        payTask.pay();
                    }
                    PayResultListener prePayListener = handler.payListener;
                    if (prePayListener != null) {
                        prePayListener.onPrePaySuccess();
                    }
                } else if (prePayResponse != null) {
                    handler.onPrePayError(prePayResponse.code, prePayResponse.msg);
                } else {
                    handler.onPrePayError(4004, "预订单返回问题");
                }
                break;
            default:
                // The default type expects the item to be a String array of ids.
                String[] fuckArr = (String[]) arr;
                ChatMessageCache chatMessageCache = (ChatMessageCache) target;
                chatMessageCache.onIds(fuckArr);
                break;
        }
    }

    @Override
    public final void onError(Throwable t){
        switch (type){
            case 0:
                Payer aliPayer = (AliPayer) target;
                String message = "onError t:" + t;
                PayCallback listener = aliPayer.callback;
                if (listener != null) {
                    ((PayResultHandler) listener).onPayResult(-1,4007,"",message);
                }
                break;
            case 1:
                ResultCallbackWrapper resultCallbackWrapper = (ResultCallbackWrapper) target;
                ResultCallback resultCallback = (ResultCallback) resultCallbackWrapper.target;
                // The throwable's hash code is passed as the failure code; with no throwable the
                // code is 0.
                if (t != null) {
                    resultCallback.onFailed(t.hashCode(), t.getMessage());
                } else {
                    resultCallback.onFailed(0,"网络请求失败");
                }
                break;
            case 2:
                PayResultHandler handler = (PayResultHandler) target;
                handler.onPrePayError(4003,"预订单获取失败 msg:" + t.getMessage());
                break;
            default:
                ChatMessageCache chatMessageCache = (ChatMessageCache) target;
                // A new Exception carrying only the message is passed on, so the original type and
                // stack trace are not forwarded.
                if (t != null) {
                    Logger.log("ho", "e:" + t);
                    chatMessageCache.onIdFailure(new Exception(t.getMessage()));
                } else {
                    chatMessageCache.onIdFailure(new Exception("no ho identity"));
                }
                break;
        }
    }

    @Override
    public final void onComplete(){
        switch (type){
            case 0:
                ((AliPayer) target).onRelease();
                break;
            case 1:
                break;
            case 2:
                PayLog.log("paySdk", "预订单完成");
                break;
            default:
                break;
        }
    }
}
