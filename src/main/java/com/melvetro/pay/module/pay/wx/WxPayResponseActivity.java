/*
 * Receives WeChat SDK callbacks and turns payment responses into one result on the callback held
 * in PayCallbackHolder, then clears that holder and closes. onCreate builds the API with
 * PayConfig.APP_ID and passes the launch intent to the SDK, and onNewIntent does the same for
 * later intents. Requests, and responses of any other type, close the activity without reporting.
 */
package com.melvetro.pay.module.pay.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.player.support.PayLog;
import app.player.support.PayCallbackHolder;
import app.player.support.PayConfig;

/**
 * <p>
 * Description:
 * 微信支付
 */
public class WxPayResponseActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    /**
     * Does nothing when api or intent is null; otherwise handleIntent dispatches to onReq or
     * onResp on this activity.
     */
    private void onHandlerIntent(Intent intent) {
        if (null != api && null != intent) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The API must exist before the first intent is handled, since onHandlerIntent drops
        // intents while api is null.
        api = WXAPIFactory.createWXAPI(this, PayConfig.APP_ID, false);
        onHandlerIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance receives its next intent here, and without this call that response
        // would never reach onResp.
        onHandlerIntent(intent);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(@Nullable BaseResp resp) {
        // 5: 微信支付的回调类型
        if (null != resp && 5 == resp.getType()) {
            PayLog.printWithTag("paySdk", "onPayFinish, errCode=" + resp.errCode);
            // Status 1 reports success with the SDK errCode. A user cancel reports status 4006.
            // Any other code reports ERR_COMM with status 4007 and a message built from errCode
            // and errStr; for example, errCode -1 with errStr "x" gives "code:-1 msg:x".
            if (BaseResp.ErrCode.ERR_OK == resp.errCode) {
                // 签单成功
                if (null != PayCallbackHolder.callback) {
                    PayCallbackHolder.callback.onPayResult(
                            resp.errCode,
                            1,
                            PayCallbackHolder.orderId,
                            ""
                    );
                }
            } else if (BaseResp.ErrCode.ERR_USER_CANCEL == resp.errCode) {
                // 取消
                if (null != PayCallbackHolder.callback) {
                    PayCallbackHolder.callback.onPayResult(
                            resp.errCode,
                            4006,
                            PayCallbackHolder.orderId,
                            "取消了支付"
                    );
                }
            } else {
                // 失败
                final String msg = "code:" + resp.errCode + " msg:" + resp.errStr;
                if (null != PayCallbackHolder.callback) {
                    PayCallbackHolder.callback.onPayResult(
                            BaseResp.ErrCode.ERR_COMM,
                            4007,
                            PayCallbackHolder.orderId,
                            msg
                    );
                }
            }
            // Runs after every pay response, whatever its outcome, so a later response cannot
            // report to the same callback or order id again.
            PayCallbackHolder.callback = null;
            PayCallbackHolder.orderId = "";
        }

        // Runs for every response, including those that are not pay responses.
        finish();
    }
}
