/*
 * Runs a QQ login inside a short-lived activity. onCreate creates the Tencent instance and starts
 * a login with scope "all". onActivityResult forwards the result for request code 11101 to
 * mListener. The listener hands the outcome to QQAuthClient's static methods and finishes the
 * activity on every path. start launches the activity from AppContextHolder.appContext.
 */
package com.melvetro.qqlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.login.base.repository.Constant;
import com.login.base.repository.LoginType;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.player.support.PayLog;
import app.player.support.LoginRouteConfig;
import app.player.support.AppContextHolder;
import app.player.support.ActivityLauncher;

import org.json.JSONObject;

/**
 * <p>
 * Description:
 * QQ授权
 */
public class AuthActivity extends Activity {

    /**
     * The activity finishes on each of the four outcomes; only onWarning reports nothing to
     * QQAuthClient.
     */
    public final IUiListener mListener = new IUiListener() {

        @Override
        public void onCancel() {
            PayLog.print("QQ授权 onCancel----> onCancel");
            QQAuthClient.onCancel();
            finish();
        }

        @Override
        public void onComplete(Object o) {
            PayLog.print("QQ授权 onComplete----> " + o.toString());
            if (o instanceof JSONObject) {
                JSONObject res = (JSONObject) o;
                try {
                    // getString throws when a key is missing, and that case lands in the catch
                    // below as a -1 failure.
                    String access_token = res.getString("access_token");
                    String openId = res.getString("openid");
                    // The credential is token and openid joined by a colon; for example, token
                    // "abc" and openid "42" give "abc:42".
                    QQAuthClient.onAuthSuccess(
                            LoginType.QQ.loginTypeName(),
                            Constant.QQ_APP_ID,
                            access_token + ":" + openId
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                    QQAuthClient.onFailed(-1, "");
                }
            } else {
                QQAuthClient.onFailed(-1, "");
            }

            finish();
        }

        @Override
        public void onError(UiError uiError) {
            PayLog.print("QQ授权 onError----> " + uiError.errorDetail);
            QQAuthClient.onFailed(
                    uiError.errorCode,
                    uiError.errorMessage
            );
            finish();
        }

        @Override
        public void onWarning(int i) {
            // A warning closes the activity without any success, cancel or failure report.
            PayLog.print("QQ授权 onWarning---->" + i);
            finish();
        }
    };

    public static void start() {
        // Launches with the context held by AppContextHolder instead of a caller-supplied one.
        Context context = AppContextHolder.appContext;
        // The launcher gets a single default route config.
        LoginRouteConfig[] configs = {LoginRouteConfig.create()};
        ActivityLauncher.launch(context, AuthActivity.class, false, configs);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 11101: QQ登录的请求码
        if (requestCode == 11101) {
            // Only request code 11101 reaches the listener; every other result goes straight to
            // super.
            Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        Tencent tencent = Tencent.createInstance(Constant.QQ_APP_ID, this);
        // A null instance or a session that is already valid is reported as a -1 failure, and the
        // activity closes without starting a login.
        if (null != tencent && !tencent.isSessionValid()) {
            tencent.login(this, "all", mListener);
        } else {
            QQAuthClient.onFailed(-1, "");
            finish();
        }
    }
}
