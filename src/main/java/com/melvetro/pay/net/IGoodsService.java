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
    @az0
    @z40
    b30<CysResponse<JsonObject>> getPayCommodityList(
            @no1 String prefix,
            @j10("uuid") String uuid,
            @j10("types") String types,
            @j10("display_flag") int displayFlag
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
    @az0
    @z40
    b30<CysResponse<JsonObject>> modifyGn(
            @no1 String prefix,
            @j10("uuid") String uuid,
            @j10("commodityType") String commodityType,
            @j10("type") String commodityId,
            @j10("total") int total,
            @j10("num") int num
    );

    /**
     * 查询订单信息
     *
     * @param prefix
     * @param orderInfo
     * @return CysResponse<JsonObject>
     */
    @az0
    @z40
    b30<CysResponse<JsonObject>> getOrderInfo(
            @no1 String prefix,
            @j10("uuid") String orderInfo
    );
}
