package com.alsanex.lipsync.manager

import app.player.support.ApiUrls
import app.player.support.NetParamStore
import app.player.support.PayLog
import app.player.support.PaySubscriber
import app.player.support.ResultCallback
import app.player.support.ResultCallbackWrapper
import com.melvetro.pay.module.commodity.repository.BeeCommodityList
import com.melvetro.pay.net.IGoodsService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The app's way into the pay module's goods: each list is fetched from the pay backend for the
 * signed-in user and answered on the main thread.
 */
object PaySdkManager {

    private const val TYPES_VIP = "1" // 会员套餐
    private const val TYPES_MONTH_VIP = "2" // 新人月卡

    // 收银台的会员套餐
    fun getGoodsInfo(onSuccess: (BeeCommodityList?) -> Unit, onFailed: (Int, String) -> Unit) {
        getCommodityList(TYPES_VIP, onSuccess, onFailed)
    }

    // 新人月卡优惠; a failure only leaves the offer unshown
    fun getMonthGoods(onSuccess: (BeeCommodityList?) -> Unit) {
        getCommodityList(TYPES_MONTH_VIP, onSuccess) { code, msg ->
            PayLog.log("paySdk", "getMonthGoods failed code:$code msg:$msg")
        }
    }

    private fun getCommodityList(
        types: String,
        onSuccess: (BeeCommodityList?) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        val callback = object : ResultCallback {
            override fun onFailed(errCode: Int, msg: String?) = onFailed(errCode, msg.orEmpty())

            override fun onSuccess(api: Any?) = onSuccess(api as BeeCommodityList?)
        }
        NetParamStore.getInstance().getOrCreate(IGoodsService::class.java, "paySdk")
            .getPayCommodityList(ApiUrls.url("api/pay/commodityList"), UserSdkManager.getLoginUserId(), types, 1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(PaySubscriber(ResultCallbackWrapper(callback), 1))
    }
}
