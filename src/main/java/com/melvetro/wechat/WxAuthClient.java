/*
 * Starts a WeChat login and routes its reply to one static callback. The constructor creates the
 * API and stores the callback in a static field. auth reports onStart, checks the API and the
 * WeChat install, registers the app id and sends an auth request. The reply arrives through the
 * static handleOnResp, which reports to whatever callback is stored at that time, and clear drops
 * that callback. Because the field is static, the newest instance built with a context decides who
 * hears the result.
 */
package com.melvetro.wechat;

import android.content.Context;

import com.login.base.repository.Constant;
import com.login.base.repository.LoginType;
import com.login.base.third.IThirdPartAuthCallback;
import com.login.base.third.IThirdPartCallback;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * <p>
 * Description:
 * 微信登录
 */
public class WxAuthClient {

    /**
     * Sent as the scope and state of every auth request built in auth.
     */
    public static final String WX_LOGIN_RESP_SCOPE = "snsapi_userinfo";
    public static final String WX_LOGIN_RESP_STATE = "bee_wx_login_resp_state";
    /**
     * It is static so that handleOnResp, which has no instance, can reach it. Each constructor
     * call with a non-null context overwrites it.
     */
    private static IThirdPartAuthCallback sCallbackRef;

    private IWXAPI api;

    public WxAuthClient(Context context, IThirdPartAuthCallback callback) {
        // With a null context, both api and the callback stay unset. A later auth then reports -1
        // only to whatever callback an earlier instance stored.
        if (null == context) {
            return;
        }
        api = WXAPIFactory.createWXAPI(context, Constant.WX_APP_ID, true);
        sCallbackRef = callback;
    }

    public static void clear() {
        sCallbackRef = null;
    }

    /**
     * Incoming requests are ignored.
     */
    public static void handleOnReq(BaseReq req) {

    }

    /**
     * A response that is not an auth response fails with -1. A user cancel calls onCancel, any
     * other error fails with its errCode, and success passes response.code on as the auth code.
     */
    public static void handleOnResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp)) {
            WxAuthClient.onFailed(-1, "");
        } else {
            SendAuth.Resp response = (SendAuth.Resp) resp;
            if (response.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                WxAuthClient.onCancel();
            } else if (response.errCode != BaseResp.ErrCode.ERR_OK) {
                WxAuthClient.onFailed(response.errCode, response.errStr);
            } else {
                // The source is the WX login type name and the appId is Constant.WX_APP_ID, passed
                // alongside the one-time code.
                WxAuthClient.onAuthSuccess(
                        LoginType.WX.loginTypeName(),
                        Constant.WX_APP_ID,
                        response.code
                );
            }
        }
    }

    private static void onAuthSuccess(final String source, final String appId, final String authCode) {
        if (null != sCallbackRef) {
            sCallbackRef.onAuthSuccess(source, appId, authCode);
        }
    }

    private static void onCancel() {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        IThirdPartCallback callback = sCallbackRef;
        if (null != callback) {
            callback.onCancel();
        }
    }

    private static void onFailed(final int code, final String msg) {
        IThirdPartCallback callback = sCallbackRef;
        if (null != callback) {
            callback.onFailed(code, msg);
        }
    }

    private void onStart() {
        IThirdPartCallback callback = sCallbackRef;
        if (null != callback) {
            callback.onStart();
        }
    }

    public void auth() {
        // onStart fires before any check. A caller can therefore see onStart followed by
        // onFailed(-1) when api is null, or by onFailed(4003) when WeChat is missing.
        onStart();
        if (null == api) {
            onFailed(-1, "");
            return;
        }
        if (!api.isWXAppInstalled()) {
            onFailed(4003, "您未安装微信或者微信版本太低！");
            return;
        }

        // The app id is registered with WeChat just before each request is sent.
        api.registerApp(Constant.WX_APP_ID);

        SendAuth.Req req = new SendAuth.Req();
        req.scope = WX_LOGIN_RESP_SCOPE;
        req.state = WX_LOGIN_RESP_STATE;
        api.sendReq(req);
    }
}
