package com.melvetro.pay.module.pay.wx.model;

import com.alsanex.lipsync.http.INoProguard;
import com.google.gson.annotations.SerializedName;

import app.player.support.CharSequenceUtils;

/**
 * Gson-mapped WeChat prepay response: the fields of an opensdk PayReq plus the order id.
 */
public class WxPrePayInfo implements INoProguard {

    @SerializedName("orderId")
    private String orderId;
    @SerializedName("appid")
    private String appId;
    @SerializedName("partnerid")
    private String partnerId;
    @SerializedName("prepayid")
    private String prepayid;
    @SerializedName("package")
    private String packageValue;
    @SerializedName("noncestr")
    private String nonceStr;
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("sign")
    private String sign;

    public String getOrderId() {
        return orderId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Every field a PayReq needs, and the order id, must be non-empty.
     */
    @Override
    public boolean isAvailable() {
        return CharSequenceUtils.isNotEmpty(orderId, appId, partnerId, prepayid, packageValue, nonceStr, timestamp, sign);
    }

    @Override
    public String toString() {
        return "WxPrePayInfo{orderId='" + orderId + "', appId='" + appId + "', partnerId='" + partnerId
                + "', prepayid='" + prepayid + "', packageValue='" + packageValue + "', nonceStr='" + nonceStr
                + "', timestamp='" + timestamp + "', sign='" + sign + "'}";
    }
}
