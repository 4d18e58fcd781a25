package com.melvetro.pay.net;

import com.lanlelin.net.CysResponse;
import com.google.gson.JsonObject;

import app.player.support.az0;
import app.player.support.b30;
import app.player.support.j10;
import app.player.support.no1;
import app.player.support.z40;

/**
 * <p>
 * Description:
 * 支付相关的网络请求
 */
public interface IPayService {

    /**
     * 预支付
     *
     * @param prefix
     * @param uuid
     * @param commodityId 商品ID
     * @param price       商品价格
     * @param payType     支付方式
     * @param noLogin
     * @return CysResponse<JsonObject>
     */
    @az0
    @z40
    b30<CysResponse<JsonObject>> prePay(
            @no1 String prefix,
            @j10("uuid") String uuid,
            @j10("commodityId") String commodityId,
            @j10("price") String price,
            @j10("payType") String payType,
            @j10("noLogin") int noLogin
    );

    /**
     * 预支付
     *
     * @param prefix
     * @param uuid
     * @param commodityId 商品ID
     * @param price       商品价格
     * @param payType     支付方式
     * @return CysResponse<JsonObject>
     */
    @az0
    @z40
    b30<CysResponse<JsonObject>> prePayAndSignContact(
            @no1 String prefix,
            @j10("uuid") String uuid,
            @j10("commodityId") String commodityId,
            @j10("price") String price,
            @j10("payType") String payType
    );

    /**
     * 支付结果通知/上报
     *
     * @param prefix
     * @param uuid
     * @param orderId 订单id
     * @param payType
     * @return CysResponse<JsonObject>
     */
    @az0
    @z40
    b30<CysResponse<JsonObject>> orderNotify(
            @no1 String prefix,
            @j10("uuid") String uuid,
            @j10("orderId") String orderId,
            @j10("status") String payType
    );

    /**
     * @param prefix
     * @param uuid
     * @param orderId
     * @return CysResponse<JsonObject>
     */
    @az0
    @z40
    b30<CysResponse<JsonObject>> orderNotify(
            @no1 String prefix,
            @j10("types") String uuid,
            @j10("display_flag") String orderId
    );
}
