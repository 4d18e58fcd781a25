/*
 * Backs a cashier screen with Compose state and LiveData: it loads the package list, tracks the
 * chosen item and payment method, runs the coupon and discount prompts, and drives one payment
 * from order creation to status check. Prices flow from getGoodsList into priceOld, priceNew and
 * coupon, and dismissVipCoupon then moves the shown price. A payment builds a PayResultHandler,
 * checks its fields, and sends a prepay request, and the listener callbacks walk payStatus through
 * its stages. On success, queryPayStatus confirms the result by refreshing the login. getGoodsList
 * must have filled the list before payGoods(activity) can find an item.
 */
package com.alsanex.lipsync.viewmodel

import android.text.TextUtils
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.player.support.ApiUrls
import app.player.support.AppContextHolder
import org.greenrobot.eventbus.EventBus
import app.player.support.JsonUtils
import app.player.support.ListUtils
import app.player.support.NetParamStore
import app.player.support.NetworkUtils
import app.player.support.PayConfig
import app.player.support.PayLog
import app.player.support.PayResultHandler
import app.player.support.PayResultListener
import app.player.support.PaySubscriber
import com.melvetro.pay.base.PayType
import com.melvetro.pay.module.commodity.repository.BeeDataCommoditySid
import com.melvetro.pay.net.IPayService
import com.efs.sdk.base.core.util.NetworkUtil
import com.alsanex.lipsync.AppApplication
import com.alsanex.lipsync.constant.EventType
import com.alsanex.lipsync.constant.PayStatus
import com.alsanex.lipsync.manager.LoginSdkManager
import com.alsanex.lipsync.manager.PaySdkManager
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.utils.LogUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.math.BigDecimal
import org.json.JSONObject

class CashierViewModel : ViewModel() {

    /**
     * Set from the "coupon" field of the discounted item's extension JSON; 0 when missing or not
     * an integer.
     */
    var coupon: Int = 0 // 优惠金额
    var priceOld: Int = 0 // 优惠券优惠前的原价
    /**
     * Holds the item price plus the coupon until the coupon prompt closes. For example, price
     * "19.9" and coupon 5 give 24. dismissVipCoupon then sets priceOld to 24 and this to 19.
     */
    var priceNew: Int = 0 // 优惠券优惠后的原价
    var discountIndex: Int = 0 // 需要优惠的商品项
    /**
     * Set once the coupon prompt has closed; nothing in this class resets it.
     */
    var showFinished: Boolean = false // 优惠消失后不在显示

    private val _goodsList = mutableStateOf<List<BeeDataCommoditySid>?>(null)
    val goodsList: State<List<BeeDataCommoditySid>?> get() = _goodsList // 套餐列表
    val errorMsg = mutableStateOf("") // 错误信息零时存储变量

    var isMute = mutableStateOf(false) // 播放器是否静音
    /**
     * Index into goodsList; it must be within the list's bounds, because an index outside them
     * throws from get rather than taking the null branch.
     */
    var payGoodsIndex = mutableIntStateOf(0) // 当前支付商品项

    /**
     * 0 maps to PayType.Wx; any other value maps to PayType.AliPay in payGoods.
     */
    var payGoodType = mutableIntStateOf(0) // 当前支付方式, 0--微信, 1--支付宝

    var hasInitPlayer = mutableStateOf(false)

    private val _animPrice = mutableStateOf(false)
    val animPrice: State<Boolean> get() = _animPrice // 是否显示金额变化动画

    private val _showVipCoupon = mutableStateOf(false)
    val showVipCoupon: State<Boolean> get() = _showVipCoupon // 是否显示优惠券提示

    private val _showVipDiscount = mutableStateOf(false)
    val showVipDiscount: State<Boolean> get() = _showVipDiscount // 是否显示折扣提示

    val showRequestLoading = mutableStateOf(false) // 是否显示订单请求加载

    val payTipTxt = mutableStateOf("") // 支付进行中提示
    val payErrorTxt = MutableLiveData<String>() // 支付失败提示
    /**
     * Moves Init → Loading → LoadingSuccess → Querying → QueryingSuccess on the happy path; any
     * failure or cancel stops at its own status.
     */
    val payStatus = MutableLiveData(PayStatus.Init) // 当前支付状态


    fun dismissPriceAnimation() {
        _animPrice.value = false
    }

    // 关闭优惠券提示
    fun dismissVipCoupon() {
        _showVipCoupon.value = false
        // Must run before the subtraction so the animation goes from the shown price to the
        // reduced one.
        priceOld = priceNew
        priceNew -= coupon
        _animPrice.value = true // 触发金额变化动画
        showFinished = true
    }

    fun dismissVipDiscount() {
        _showVipDiscount.value = false
        _animPrice.value = true // 触发金额变化动画
    }

    /**
     * 支付商品项
     */
    fun payGoods(activity: FragmentActivity) {
        // Only a missing list reaches the else branch; the item's id and price are passed to the
        // overload below.
        val goods = _goodsList.value?.get(payGoodsIndex.value)
        if (goods != null) {
            payGoods(activity, goods.id, goods.price)
        } else {
            LogUtils.d("支付失败, goodsId or payAmount is null")
            payStatus.value = PayStatus.LoadFailed
            payErrorTxt.value = "订单参数错误"
            showRequestLoading.value = false
        }
    }


    // 查询支付状态
    fun queryPayStatus() {
        // The boolean callback reports whether the refresh worked, and that is taken as the
        // payment result. The second lambda handles request errors and shows their message.
        LoginSdkManager.refreshLogin(
            { it ->
                if (it) {
                    LogUtils.d("查询订单状态成功")
                    payErrorTxt.value = "支付成功"
                    showRequestLoading.value = false
                    payStatus.value = PayStatus.QueryingSuccess
                    // Tells other subscribers that the purchase finished; the status set above
                    // updates this screen.
                    EventBus.getDefault().post(EventType.PAY_SUCCESS)
                } else {
                    payErrorTxt.value = "查询支付失败"
                    showRequestLoading.value = false
                    payStatus.value = PayStatus.QueryingFailed
                }
            }
        ) { code, msg ->
            payErrorTxt.value = msg
            showRequestLoading.value = false
            payStatus.value = PayStatus.QueryingFailed
        }
    }


    // 显示优惠券弹窗
    fun showCouponDialog() {
        _showVipCoupon.value = true
    }

    // 获取支付商品列表
    fun getGoodsList(isFromOnboarding: Boolean) {
        errorMsg.value = ""
        if (!NetworkUtil.isConnected(AppApplication().application)) {
            errorMsg.value = "网络连接失败，请检查网络设置"
            _goodsList.value = null
            return
        }
        LogUtils.d("开始获取商品列表")
        PaySdkManager.getGoodsInfo(
            { list ->
                _goodsList.value = list?.dataCommoditySid
                if (isFromOnboarding) {
                    // discountIndex must be within the list. A null list leaves goods null, so
                    // both prices and the coupon fall back to 0.
                    val goods = list?.dataCommoditySid?.get(discountIndex)
                    priceOld = goods?.oldPrice?.toInt() ?: 0
                    // attributesExtension is JSON whose "coupon" holds an integer string. A missing
                    // extension or coupon gives no coupon.
                    var jsonObject = JSONObject(goods?.attributesExtension ?: "{}")
                    var couponStr = jsonObject.optString("coupon");
                    coupon = couponStr.toIntOrNull() ?: 0 // 优惠金额
                    // The price string is cut to an integer through Float, so "19.9" becomes 19
                    // before the coupon is added.
                    priceNew = (goods?.price?.toFloat()?.toInt()?.plus(coupon)) ?: 0

                    // Tied to viewModelScope, so the one-second delay is cancelled if the view
                    // model is cleared first.
                    viewModelScope.launch {
                        delay(1000)
                        _showVipDiscount.value = true
                    }
                }
            }
        ) { code, message ->
            _goodsList.value = null
            errorMsg.value = message
        }
    }


    fun payGoods(activity: FragmentActivity, commodityId: Int, price: String) {
        LogUtils.d("开始支付, index: ${payGoodsIndex},  payType: ${payGoodType}")
        payTipTxt.value = "正在创建订单..."

        val userId = UserSdkManager.getLoginUserId()
        val orderId = commodityId
        val amount = price

        //支付
        val handler = PayResultHandler(userId)
        // A non-empty pending list is replaced, so the order holds only this commodity.
        if (ListUtils.hasItems(handler.pendingList)) {
            handler.pendingList = ArrayList()
        }
        handler.pendingList.add(orderId)
        // The order id sent to the server is the JSON array of pending ids, e.g. [12].
        handler.orderId = JsonUtils.toJson(handler.pendingList)
        // BigDecimal addition keeps the decimal text exact. handler.amount must already be a
        // numeric string, or the constructor throws NumberFormatException.
        handler.amount = BigDecimal(handler.amount).add(BigDecimal(amount)).toString()
        handler.payType = if (payGoodType.value == 0) PayType.Wx else PayType.AliPay
        handler.activity = activity
        handler.payListener = object : PayResultListener {
            override fun onPayCancel() {
                LogUtils.d("支付失败, 用户取消支付")
                payErrorTxt.value = "取消支付"
                showRequestLoading.value = false
                payStatus.value = PayStatus.PayCancel
            }

            override fun onPayFailure(i: Int, s: String?) {
                LogUtils.d("支付失败, $s")
                payErrorTxt.value = s ?: "支付失败"
                showRequestLoading.value = false
                payStatus.value = PayStatus.PayFailed
            }

            override fun onPaySuccess() {
                LogUtils.d("支付成功, 开始查询订单状态")
                payTipTxt.value = "正在查询支付状态..."
                payStatus.value = PayStatus.Querying
                // 查询订单状态
                queryPayStatus()
            }

            override fun onPrePayFailure(i: Int, s: String?) {
                payStatus.value = PayStatus.LoadFailed
                payErrorTxt.value = s ?: "订单生成失败"
                showRequestLoading.value = false
                LogUtils.d("支付失败, 订单生成失败--${i}, ${s}")
            }

            override fun onPrePayStart() {
                LogUtils.d("支付开始, 请求生成订单")
                payTipTxt.value = "正在生成订单..."
                payStatus.value = PayStatus.Loading

            }

            // Keeps a late prepay success from hiding a failure already shown.
            override fun onPrePaySuccess() {
                if (payStatus.value != PayStatus.PayFailed) {
                    payTipTxt.value = "开始支付..."
                    payStatus.value = PayStatus.LoadingSuccess
                    LogUtils.d("支付开始, 订单生成成功1")
                }
                LogUtils.d("支付开始, 订单生成成功2")

            }
        }
        PayLog.track("paySdk", "toPay")
        // Each check reports through onPrePayError and returns before onPrePayStart, so the
        // loading status is never set for rejected input. Network loss uses -2 and the other
        // checks use 4002.
        if (TextUtils.isEmpty(handler.resolveOrderId())) {
            handler.onPrePayError(4002, "无效用户" + handler.resolveOrderId())
            return
        }
        if (TextUtils.isEmpty(handler.orderId)) {
            handler.onPrePayError(4002, "没有商品" + handler.orderId)
            return
        }
        if (TextUtils.isEmpty(handler.amount)) {
            handler.onPrePayError(4002, "没有商品价格" + handler.amount)
            return
        }
        if (handler.payType == null) {
            handler.onPrePayError(4002, "支付方式有问题" + handler.payType)
            return
        }
        if (!NetworkUtils.isConnected(AppContextHolder.appContext)) {
            handler.onPrePayError(-2, "无网络")
            return
        }
        handler.payListener?.onPrePayStart()

        val objOrderId = handler.resolveOrderId()
        // Sent as 1 only when PayConfig is enabled and the resolved id equals the configured test
        // user id; otherwise 0.
        var isTestOrderTemp = 0
        // 配置的测试用户下单时标记为测试订单
        if (!TextUtils.isEmpty(objOrderId)
            && PayConfig.enabled
            && TextUtils.equals(objOrderId, PayConfig.testUserId)
        ) {
            isTestOrderTemp = 1
        }

        // The request runs on the io scheduler, and its results come back on the main thread,
        // where the listener's LiveData writes happen.
        NetParamStore.getInstance().getOrCreate(IPayService::class.java, "paySdk")
            .prePay(
                ApiUrls.url("api/pay/orderInfo"),
                objOrderId,
                handler.orderId,
                handler.amount,
                handler.payType.typeName(),
                isTestOrderTemp,
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(PaySubscriber(handler, 2))
    }
}
