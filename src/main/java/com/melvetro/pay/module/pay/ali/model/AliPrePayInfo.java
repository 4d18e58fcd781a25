/*
 * Gson model of a pre-payment reply for this payment route, with plain getters and setters over
 * three fields and an availability check used before the data is acted on.
 */
package com.melvetro.pay.module.pay.ali.model;

import com.alsanex.lipsync.http.INoProguard;
import com.google.gson.annotations.SerializedName;

import app.player.support.CharSequenceUtils;

public class AliPrePayInfo implements INoProguard {

    @SerializedName("orderId")
    private String orderId;
    @SerializedName("appid")
    private String appId;
    /**
     * The JSON key "prepayid" fills orderInfo, so the wire name and the getter name differ.
     */
    @SerializedName("prepayid")
    private String orderInfo;

    public String getAppId() {
        return appId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    /**
     * Only orderId and orderInfo go to CharSequenceUtils.isNotEmpty; appId is left out, so a reply
     * without "appid" can still count as available.
     */
    @Override
    public boolean isAvailable() {
        return CharSequenceUtils.isNotEmpty(
                orderId, orderInfo
        );
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public String toString() {
        return "AliPrePayInfo{" +
                "orderId='" + orderId + '\'' +
                ", appId='" + appId + '\'' +
                ", orderInfo='" + orderInfo + '\'' +
                '}';
    }

}
