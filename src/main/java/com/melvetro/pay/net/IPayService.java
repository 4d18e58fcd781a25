package com.melvetro.pay.net;

import com.lanlelin.net.CysResponse;
import com.google.gson.JsonObject;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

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
    @POST
    @FormUrlEncoded
    Flowable<CysResponse<JsonObject>> prePay(
            @Url String prefix,
            @Field("uuid") String uuid,
            @Field("commodityId") String commodityId,
            @Field("price") String price,
            @Field("payType") String payType,
            @Field("noLogin") int noLogin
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
    @POST
    @FormUrlEncoded
    Flowable<CysResponse<JsonObject>> prePayAndSignContact(
            @Url String prefix,
            @Field("uuid") String uuid,
            @Field("commodityId") String commodityId,
            @Field("price") String price,
            @Field("payType") String payType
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
    @POST
    @FormUrlEncoded
    Flowable<CysResponse<JsonObject>> orderNotify(
            @Url String prefix,
            @Field("uuid") String uuid,
            @Field("orderId") String orderId,
            @Field("status") String payType
    );

    /**
     * @param prefix
     * @param uuid
     * @param orderId
     * @return CysResponse<JsonObject>
     */
    @POST
    @FormUrlEncoded
    Flowable<CysResponse<JsonObject>> orderNotify(
            @Url String prefix,
            @Field("types") String uuid,
            @Field("display_flag") String orderId
    );
}
