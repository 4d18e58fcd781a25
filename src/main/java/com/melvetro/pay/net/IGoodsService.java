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
 * 商品相关的网络请求
 */
public interface IGoodsService {

    /**
     * 拉取商品列表信息
     *
     * @param prefix 前缀
     * @param uuid
     * @param types
     * @return CysResponse<JsonObject>
     */
    @POST
    @FormUrlEncoded
    Flowable<CysResponse<JsonObject>> getPayCommodityList(
            @Url String prefix,
            @Field("uuid") String uuid,
            @Field("types") String types,
            @Field("display_flag") int displayFlag
    );

    /**
     * @param prefix
     * @param uuid
     * @param commodityType 商品类型
     * @param commodityId
     * @param total
     * @param num
     * @return CysResponse<JsonObject>
     */
    @POST
    @FormUrlEncoded
    Flowable<CysResponse<JsonObject>> modifyGn(
            @Url String prefix,
            @Field("uuid") String uuid,
            @Field("commodityType") String commodityType,
            @Field("type") String commodityId,
            @Field("total") int total,
            @Field("num") int num
    );

    /**
     * 查询订单信息
     *
     * @param prefix
     * @param orderInfo
     * @return CysResponse<JsonObject>
     */
    @POST
    @FormUrlEncoded
    Flowable<CysResponse<JsonObject>> getOrderInfo(
            @Url String prefix,
            @Field("uuid") String orderInfo
    );
}
