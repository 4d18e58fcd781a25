/*
 * Gson wrapper for the order list under JSON key "info". isAvailable is always true, even for a
 * null or empty list, so callers must check getInfo() themselves.
 */
package com.melvetro.pay.module.commodity.repository;

import com.alsanex.lipsync.http.INoProguard;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 订单列表
 */
public class BeeOrderInfo implements INoProguard {

    @SerializedName("info")
    private List<BeeOrder> info;

    public List<BeeOrder> getInfo() {
        return info;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    public void setInfo(List<BeeOrder> info) {
        this.info = info;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BeeOrderInfo{");
        // A null list prints as "null". Otherwise each BeeOrder prints through its own toString.
        sb.append("info=").append(info);
        sb.append('}');
        return sb.toString();
    }
}
