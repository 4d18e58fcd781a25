/*
 * Starts a payment through the WXAPI SDK. It checks that the app is installed, parses the JSON pay
 * data into WxPrePayInfo, copies its fields into a PayReq and sends it. Failures before sending go
 * straight to the callback with result -1 and an error code.
 */
package app.player.support;

import com.melvetro.pay.module.pay.wx.model.WxPrePayInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayTask extends Payer {
    public WxPayTask(String payBean, PayCallback payCallback) {
        super(payBean, payCallback);
    }

    @Override
    public final void pay() {
        IWXAPI api = WXAPIFactory.createWXAPI(AppContextHolder.appContext, PayConfig.APP_ID, true);
        // When the app is not installed, the callback gets code 4001 with a fixed message, or
        // nothing happens if no callback is set; the callback must be a PayResultHandler.
        if (!api.isWXAppInstalled()) {
            PayCallback payCallback = this.callback;
            if (payCallback != null) {
                ((PayResultHandler) payCallback).onPayResult(-1, 4001, "", "\u60a8\u672a\u5b89\u88c5\u5fae\u4fe1\u6216\u8005\u5fae\u4fe1\u7248\u672c\u592a\u4f4e\uff01");
                return;
            }
            return;
        }
        api.registerApp(PayConfig.APP_ID);
        // JsonUtils maps payData onto WxPrePayInfo, and ParamFilter.isValid decides whether the
        // request is sent.
        WxPrePayInfo info = (WxPrePayInfo) JsonUtils.fromJson(this.payData, WxPrePayInfo.class);
        if (ParamFilter.isValid(info)) {
            PayReq req = new PayReq();
            req.appId = info.getAppId();
            req.partnerId = info.getPartnerId();
            req.prepayId = info.getPrepayid();
            req.packageValue = info.getPackageValue();
            req.nonceStr = info.getNonceStr();
            req.timeStamp = info.getTimestamp();
            req.sign = info.getSign();
            // The callback and order id are stored in static PayCallbackHolder before sending, so a
            // later payment overwrites the ones from an earlier one.
            PayCallbackHolder.callback = this.callback;
            PayCallbackHolder.orderId = info.getOrderId();
            api.sendReq(req);
            return;
        }
        // An invalid order reports code 4005 with a fixed prefix followed by the info's string
        // form, which reads "null" when parsing produced null.
        String concat = "\u65e0\u6548\u9884\u8ba2\u5355\uff1a" + info;
        PayCallback payCallback2 = this.callback;
        if (payCallback2 != null) {
            ((PayResultHandler) payCallback2).onPayResult(-1, 4005, "", concat);
        }
    }
}
