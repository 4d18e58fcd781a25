package com.melvetro.login.net;

import android.text.TextUtils;

import com.melvetro.login.api.IParamCallback;
import com.login.base.repository.Constant;

/**
 * Request params read when a request is sent: from the app's IParamCallback when one is set,
 * else from what the setters stored.
 */
public class BeeNetParamHelper {
    private static IParamCallback sCallback;

    public static void setCallback(IParamCallback callback) {
        sCallback = callback;
    }

    public static String getUMID() {
        String umid = sCallback != null ? sCallback.getUMID() : null;
        return TextUtils.isEmpty(umid) ? Constant.UMID_VALUE : umid;
    }
}
