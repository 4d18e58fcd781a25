/*
 * Gson model for one order record. It holds the order id, an int pay type and goods type, the
 * goods name, the pay time as a long, and price, head and validity as strings. The class has no
 * logic beyond accessors and a toString, and isAvailable accepts every order.
 */
package com.melvetro.pay.module.commodity.repository;

import com.alsanex.lipsync.http.INoProguard;
import com.google.gson.annotations.SerializedName;

/**
 * 订单
 */
public class BeeOrder implements INoProguard {
    @SerializedName("orderId")
    private String orderId;
    /**
     * A raw int code taken straight from the JSON. Unlike the PayType held by PayPram, nothing in
     * this class maps it to named values.
     */
    @SerializedName("payType")
    private int payType;

    @SerializedName("goodsName")
    private String goodsName;

    @SerializedName("goodsType")
    private int goodsType;

    /**
     * Stored as a long so values outside the int range still fit. The class neither converts nor
     * checks it.
     */
    @SerializedName("payTime")
    private long payTime;

    /**
     * Kept as the string received, so no rounding or parsing happens here.
     */
    @SerializedName("price")
    private String price;

    @SerializedName("head")
    private String head;

    /**
     * Free-form string; this class does not interpret its format.
     */
    @SerializedName("validity")
    private String validity;

    public String getGoodsName() {
        return goodsName;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getHead() {
        return head;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPayTime() {
        return payTime;
    }

    public int getPayType() {
        return payType;
    }

    public String getPrice() {
        return price;
    }

    public String getValidity() {
        return validity;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    @Override
    public String toString() {
        // Prints all eight fields with strings quoted. A missing string shows as 'null', and a
        // missing int or long shows as 0.
        final StringBuilder sb = new StringBuilder("BeeOrder{");
        sb.append("orderId='").append(orderId).append('\'');
        sb.append(", payType=").append(payType);
        sb.append(", goodsName='").append(goodsName).append('\'');
        sb.append(", goodsType=").append(goodsType);
        sb.append(", payTime=").append(payTime);
        sb.append(", price='").append(price).append('\'');
        sb.append(", head='").append(head).append('\'');
        sb.append(", validity='").append(validity).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
