/*
 * Shows a Compose-drawn membership offer inside a dialog fragment, with a price, a benefits table
 * comparing VIP and free users, an agreement checkbox, a choice of payment method and a pulsing
 * Continue button. newInstance puts the goods id, name and price into the arguments and shows the
 * dialog. onCreateView wires CashierViewModel observers and hosts MonthVipScreen in a ComposeView,
 * and onViewCreated centres the window. Continue starts viewModel.payGoods only once the agreement
 * is accepted, either through the checkbox or through VipProtocolDialog. The dialog closes when
 * payStatus reaches QueryingSuccess or when the on-screen ten-minute countdown runs out.
 */
package com.alsanex.lipsync.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.alsanex.lipsync.R
import com.alsanex.lipsync.constant.PayStatus
import com.alsanex.lipsync.manager.ServerConfigManager
import com.alsanex.lipsync.ui.compose.BallSpinFadeLoader
import com.alsanex.lipsync.ui.compose.CircularCheckbox
import com.alsanex.lipsync.ui.dialog.VipProtocolDialog
import com.alsanex.lipsync.utils.WebViewUtil
import com.alsanex.lipsync.viewmodel.CashierViewModel
import kotlinx.coroutines.delay
import java.util.Locale

//开通VIP月卡页面
class MonthVipFragment : BaseDialogFragment(0.6f, 0) {

    /**
     * Built directly with its constructor on first access and held by this fragment instance. The
     * composables, click handlers and onCreateView observers all share this one object, so payment
     * state, loading state and the selected pay type stay consistent between them.
     */
    private val viewModel: CashierViewModel by lazy {
        CashierViewModel()
    }

    /**
     * Null only when the fragment has no arguments at all. With arguments present but no key,
     * Bundle.getInt gives 0, which is also the fallback passed to payGoods.
     */
    private val goodsId: Int? by lazy { arguments?.getInt("goodId") }

    /**
     * Kept as the raw string supplied to newInstance. It is shown after the currency sign and
     * passed unchanged to payGoods, with "" used when it is null.
     */
    private val goodsPrice: String? by lazy { arguments?.getString("goodPrice") }

    /**
     * Shown as the card title. A null value is replaced by an empty string there.
     */
    private val goodsName: String? by lazy { arguments?.getString("goodName") }
    /**
     * Holds the single entry point that creates and shows the dialog.
     */
    companion object {
        /**
         * Used both as the fragment-manager tag in show and as the log tag.
         */
        private const val TAG = "MonthVipFragment"
        /**
         * Builds the fragment, fills its arguments and shows it straight away on the activity's
         * support fragment manager. The caller gets no reference back, so the dialog can only be
         * reached later through TAG.
         */
        fun newInstance(
            activity: FragmentActivity,
            goodId: Int,
            name: String,
            price: String
        ) {
            MonthVipFragment().apply {
                // These keys must match the ones read by the lazy properties above, or those
                // properties fall back to their null or zero values.
                arguments = Bundle().apply {
                    putInt("goodId", goodId)
                    putString("goodPrice", price)
                    putString("goodName", name)
                }
            }.let {
                // show commits the fragment transaction itself. This call has to happen while the
                // activity's state can still be changed.
                it.show(activity.supportFragmentManager, TAG)
            }
        }
    }

    /**
     * Draws the whole dialog body and owns its UI state: agreement, showDialog, the button scale
     * and the countdown. Local functions inside it read and write that state, so each
     * recomposition rebuilds them against the current values. Payment calls, the loading overlay
     * and the pay-type checkboxes all go through the shared viewModel.
     */
    @Composable
    fun MonthVipScreen() {
        //满足vip会员服务协议
        var agreement by remember {
            // Seeded once from ServerConfigManager on first composition. remember keeps later
            // local changes, and the value is not read again from the manager while the screen
            // stays composed.
            mutableStateOf(
                ServerConfigManager.vipProtocolSelected
            )
        }
        // Set true when Continue is tapped without agreement. It drives VipProtocolDialog further
        // down, whose onDismiss sets it back to false.
        var showDialog by remember { mutableStateOf(false) }
        /*按钮缩放动画*/
        val scale = remember { Animatable(1f) }
        //领取时间
        var remainingTime by remember { mutableLongStateOf(10 * 60 * 1000L) }

        // Runs once while this composable stays in composition. If the composition leaves, delay
        // throws a cancellation and the loop ends without reaching dismiss.
        LaunchedEffect(Unit) {
            // Ten milliseconds per tick lets the hundredths field in the countdown text change on
            // every tick.
            val timeInterval = 10L
            // Starting from 600000 and subtracting 10 each time, the loop runs 60000 ticks. Each
            // write to remainingTime recomposes MonthVipScreen, because the countdown text reads
            // it.
            while (remainingTime > 0) {
                delay(timeInterval)
                // The value drops by a fixed 10 per tick rather than by a measured clock
                // difference.
                remainingTime -= timeInterval
            }
            // Pins the value at exactly zero so the text reads all zeros before the dialog goes
            // away.
            remainingTime = 0
            // Closes the dialog when the offer time runs out, whatever the payment state.
            dismiss()
        }
        // Whole minutes left: remainingTime divided by 60000, kept under 60. At the start value of
        // 600000 this gives 10.
        var hour = ((remainingTime / 1000 / 60) % 60).toInt() // 总分钟
        // Seconds within the current minute, from 0 to 59.
        val minutes = ((remainingTime / 1000) % 60).toInt() // 剩余秒数
        // Hundredths of a second, from 0 to 99: the leftover milliseconds divided by 10, so 456 ms
        // shows as 45.
        val milliseconds = ((remainingTime % 1000) / 10).toInt() // 毫秒转换为两位数
        // The hour slot is the literal 00, and the three numbers fill minutes, seconds and
        // hundredths. For example, 123456 ms gives 2, 3 and 45, formatted as 00时02分03秒45. The
        // default locale decides which digits are used.
        val countdown =
            String.format(Locale.getDefault(), "限时优惠倒计时: 00时%02d分%02d秒%02d", hour, minutes, milliseconds)
        LaunchedEffect(Unit) {
            // Animates scale from 1 to 0.9 and back, 800 ms each way, forever. Continue reads
            // scale.value, so the button keeps pulsing while the screen is shown.
            scale.animateTo(
                targetValue = 0.9f,  // 缩小到90%
                animationSpec = infiniteRepeatable(
                    animation = tween(800, easing = FastOutSlowInEasing),
                    repeatMode = RepeatMode.Reverse
                )
            )
            scale.animateTo(
                targetValue = 1f,  // 恢复到100%
                animationSpec = infiniteRepeatable(
                    animation = tween(800, easing = FastOutSlowInEasing),
                    repeatMode = RepeatMode.Reverse
                )
            )
        }

        // Called from the agreement dialog's onAgree. It marks the local agreement state as
        // accepted, so the checkbox shows checked, and then starts payment with the same arguments
        // as the Continue button.
        fun onPayConfirmClick() {
            agreement = true
            // 继续支付逻辑
            viewModel.payGoods(
                requireActivity(),
                goodsId ?: 0,
                goodsPrice ?: ""
            )
        }
        // Opens the membership service agreement page through WebViewUtil, titled 会员服务协议. It is
        // reached only from the clickable link in AgreementText.
        fun onAgreementTextClick() {
            WebViewUtil.startWebView(
                requireContext(),
                "http://agreement.example/talk/html/vipAgreement.html",
                "会员服务协议"
            )
        }

        // Handles the agreement checkbox. It updates the local state that gates Continue, and it
        // passes the choice to ServerConfigManager, whose vipProtocolSelected seeds agreement the
        // next time this screen is first composed.
        fun onAgreementCheckedChange(newAgree: Boolean) {
            agreement = newAgree
            ServerConfigManager.updateVipProtocolSelected(newAgree)
        }

        // Used by the close icon. Dismissing here does not touch any payment already started in
        // the viewModel.
        fun onClose() {
            dismiss()
        }

        /*月卡主界面*/
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // The 20 dp side padding insets the whole card from the dialog edges. The countdown
            // text below sits outside this column.
            Column(
                modifier = Modifier.padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // The card itself: a light vertical gradient clipped to 15 dp corners, with every
                // later section stacked inside it.
                Column(
                    modifier = Modifier.background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color(0xFFFFE8CA),
                                Color(0xFFFFF9F2)
                            )
                        ),
                        shape = RoundedCornerShape(15.dp)
                    ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Because a child has weight, the Row takes the full card width, and this
                        // spacer pushes the close icon to the end edge.
                        Spacer(modifier = Modifier.weight(1f))
                        // indication = null means a tap on the icon shows no ripple. The
                        // remembered interaction source keeps the same source across
                        // recompositions.
                        Icon(
                            painterResource(id = R.mipmap.ic_dialog_close),
                            "close",
                            modifier = Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    onClose()
                                }
                                .padding(horizontal = 12.dp)
                                .padding(top = 12.dp, bottom = 4.dp),
                            tint = Color(0xFF6D2200).copy(alpha = 0.3f)
                        )
                    }
                    // heightIn with wrapContentHeight keeps at least a 35 dp slot, so the layout
                    // below does not shift when the name is empty.
                    Text(
                        text = goodsName ?: "",
                        color = Color(0xFF6D2200),
                        fontSize = 25.sp,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier
                            .heightIn(min = 35.dp)
                            .wrapContentHeight()
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Box centres the price row over the banner image, so the text is drawn on top
                    // of the stretched picture.
                    Box(
                        contentAlignment = Alignment.Center
                    ) {
                        // FillBounds stretches the image to exactly 250 dp wide and at least 46 dp
                        // high, ignoring its aspect ratio. The 5 dp top padding shifts the picture
                        // down relative to the centred text.
                        Image(
                            painter = painterResource(
                                id = R.mipmap.bg_month_vip_title
                            ),
                            contentDescription = "month vip title",
                            modifier = Modifier
                                .padding(top = 5.dp)
                                .heightIn(min = 46.dp)
                                .width(250.dp),
                            contentScale = ContentScale.FillBounds
                        )
                        // 叠加在图片顶部的 Text
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "仅需",
                                color = Color(0xFF6D2200),
                                fontSize = 27.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                            // Shows the price with a yuan sign in red, next to the 仅需 ("only")
                            // label.
                            Text(
                                text = "￥${goodsPrice}",
                                color = Color(0xffff0000),
                                fontSize = 33.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                    // Three-column benefits table: labels, VIP values and free-user values. Every
                    // cell is a 42 dp Text, so rows line up across the columns as long as each
                    // column keeps seven cells.
                    Row(
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .padding(horizontal = 15.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Label column. Its 10 dp top padding sits outside its white background,
                        // so its first cell starts level with the first cell inside the VIP
                        // column's inner padding. The weight splits the leftover width equally
                        // with the free-user column.
                        Column(
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .background(
                                    Color.White,
                                    RoundedCornerShape(
                                        topStart = 10.dp,
                                        bottomStart = 10.dp,
                                        topEnd = 0.dp,
                                        bottomEnd = 0.dp
                                    )
                                )
                                .weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Top
                        ) {
                            // Header cell. The six label cells below cover template usage (listed
                            // twice), custom digital humans, generated videos, watermark removal
                            // and video quality.
                            Text(
                                text = "会员权益",
                                modifier = Modifier
                                    .height(42.dp)
                                    .wrapContentHeight(),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold,
                                color = Color(0xFF444444)
                            )
                            Text(
                                text = "模版使用数",
                                modifier = Modifier
                                    .height(42.dp)
                                    .wrapContentHeight(),
                                fontSize = 14.sp,
                                color = Color(0xFF444444)
                            )
                            Text(
                                text = "模版使用数",
                                modifier = Modifier
                                    .height(42.dp)
                                    .wrapContentHeight(),
                                fontSize = 14.sp,
                                color = Color(0xFF444444)
                            )
                            Text(
                                text = "定制数字人",
                                modifier = Modifier
                                    .height(42.dp)
                                    .wrapContentHeight(),
                                fontSize = 14.sp,
                                color = Color(0xFF444444)
                            )
                            Text(
                                text = "生成视频数",
                                modifier = Modifier
                                    .height(42.dp)
                                    .wrapContentHeight(),
                                fontSize = 14.sp,
                                color = Color(0xFF444444)
                            )
                            Text(
                                text = "去品牌水印",
                                modifier = Modifier
                                    .height(42.dp)
                                    .wrapContentHeight(),
                                fontSize = 14.sp,
                                color = Color(0xFF444444)
                            )
                            Text(
                                text = "视频画质",
                                modifier = Modifier
                                    .height(42.dp)
                                    .wrapContentHeight(),
                                fontSize = 14.sp,
                                color = Color(0xFF444444)
                            )
                        }
                        // VIP column, fixed at 90 dp. Background and border are applied before the
                        // 10 dp vertical padding, so the bordered box is 20 dp taller than its
                        // seven cells: 7 × 42 + 20 = 314 dp. It therefore sticks out above and
                        // below the neighbouring columns.
                        Column(
                            modifier = Modifier
                                .background(Color(0xFFFFF9E6), RoundedCornerShape(10.dp))
                                .border(2.dp, Color(0xFFFFCD8B), shape = RoundedCornerShape(10.dp))
                                .padding(vertical = 10.dp)
                                .width(90.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Top
                        ) {
                            // VIP values, in the same row order as the labels: unlimited four
                            // times, then supported, then high-definition lossless.
                            Text(
                                text = "VIP用户",
                                modifier = Modifier
                                    .height(42.dp)
                                    .wrapContentHeight(),
                                fontSize = 17.sp,
                                fontWeight = FontWeight.SemiBold,
                                color = Color(0xFF6D0000)
                            )
                            Text(
                                text = "无限",
                                modifier = Modifier
                                    .height(42.dp)
                                    .wrapContentHeight(),
                                fontSize = 16.sp,
                                color = Color(0xFF6D0000)
                            )
                            Text(
                                text = "无限",
                                modifier = Modifier
                                    .height(42.dp)
                                    .wrapContentHeight(),
                                fontSize = 16.sp,
                                color = Color(0xFF6D0000)
                            )
                            Text(
                                text = "无限",
                                modifier = Modifier
                                    .height(42.dp)
                                    .wrapContentHeight(),
                                fontSize = 16.sp,
                                color = Color(0xFF6D0000)
                            )
                            Text(
                                text = "无限",
                                modifier = Modifier
                                    .height(42.dp)
                                    .wrapContentHeight(),
                                fontSize = 16.sp,
                                color = Color(0xFF6D0000)
                            )
                            Text(
                                text = "支持",
                                modifier = Modifier
                                    .height(42.dp)
                                    .wrapContentHeight(),
                                fontSize = 16.sp,
                                color = Color(0xFF6D0000)
                            )
                            Text(
                                text = "高清无损",
                                modifier = Modifier
                                    .height(42.dp)
                                    .wrapContentHeight(),
                                fontSize = 16.sp,
                                color = Color(0xFF6D0000)
                            )
                        }
                        // Free-user column. Its 10 dp vertical padding sits outside the white
                        // background, insetting the background top and bottom to match the label
                        // column's first row.
                        Column(
                            modifier = Modifier
                                .padding(vertical = 10.dp)
                                .background(
                                    Color.White,
                                    RoundedCornerShape(
                                        topStart = 10.dp,
                                        bottomStart = 10.dp,
                                        topEnd = 0.dp,
                                        bottomEnd = 0.dp
                                    )
                                )
                                .weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Top
                        ) {
                            // Free-user values in label order: once for each of the four counts,
                            // then not supported, then low quality.
                            Text(
                                text = "免费用户",
                                modifier = Modifier
                                    .height(42.dp)
                                    .wrapContentHeight(),
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold,
                                color = Color(0xFF444444)
                            )
                            Text(
                                text = "1次",
                                modifier = Modifier
                                    .height(42.dp)
                                    .wrapContentHeight(),
                                fontSize = 14.sp,
                                color = Color(0xFF444444)
                            )
                            Text(
                                text = "1次",
                                modifier = Modifier
                                    .height(42.dp)
                                    .wrapContentHeight(),
                                fontSize = 14.sp,
                                color = Color(0xFF444444)
                            )
                            Text(
                                text = "1次",
                                modifier = Modifier
                                    .height(42.dp)
                                    .wrapContentHeight(),
                                fontSize = 14.sp,
                                color = Color(0xFF444444)
                            )
                            Text(
                                text = "1次",
                                modifier = Modifier
                                    .height(42.dp)
                                    .wrapContentHeight(),
                                fontSize = 14.sp,
                                color = Color(0xFF444444)
                            )
                            Text(
                                text = "不支持",
                                modifier = Modifier
                                    .height(42.dp)
                                    .wrapContentHeight(),
                                fontSize = 14.sp,
                                color = Color(0xFF444444)
                            )
                            Text(
                                text = "低画质",
                                modifier = Modifier
                                    .height(42.dp)
                                    .wrapContentHeight(),
                                fontSize = 14.sp,
                                color = Color(0xFF444444)
                            )
                        }
                    }
                    //协议
                    Row(
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .padding(horizontal = 18.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Reflects agreement and reports taps through onAgreementCheckedChange, so
                        // both the local flag and ServerConfigManager are updated.
                        CircularCheckbox(
                            checked = agreement,
                            checkedBackgroundColor = Color(0xFFCCCCCC),
                            size = 15.dp
                        ) { newAgree ->
                            onAgreementCheckedChange(newAgree)
                        }
                        Spacer(modifier = Modifier.width(5.dp))
                        // Only the bracketed agreement title in AgreementText is a link. Tapping
                        // the rest of the sentence does nothing.
                        AgreementText(onVipProtocol = { onAgreementTextClick() })
                    }
                    //支付
                    Row(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Pay-type option 0, labelled WeChat Pay. clip comes before clickable, so
                        // the ripple follows the 15 dp corners. The inner 10 dp padding lies
                        // inside the touch area and the outer 5 dp lies outside it.
                        Row(
                            modifier = Modifier
                                .padding(5.dp)
                                .clip(RoundedCornerShape(15.dp))
                                .clickable {
                                    // Setting the shared pay type makes both checkboxes below
                                    // recompose, since each compares payGoodType with its own
                                    // value.
                                    viewModel.payGoodType.intValue = 0
                                }
                                .padding(10.dp)
                                .weight(1f),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.mipmap.ic_pay_wx),
                                contentDescription = "wx icon",
                                modifier = Modifier.size(20.dp),
                                tint = Color.Unspecified
                            )
                            Spacer(modifier = Modifier.width(7.dp))
                            Text(
                                text = "微信支付",
                                fontSize = 13.sp,
                                color = Color(0xFF666666)
                            )
                            Spacer(modifier = Modifier.width(15.dp))
                            // Has no change callback. The checked look comes only from
                            // payGoodType, and taps are handled by the surrounding row.
                            CircularCheckbox(
                                checked = viewModel.payGoodType.intValue == 0,
                                checkedBackgroundColor = Color(0xFFCCCCCC),
                                size = 17.dp
                            )
                        }

                        // Pay-type option 1, labelled Alipay, built the same way as option 0.
                        // Arrangement.End pushes its content to the right half of the row.
                        Row(
                            modifier = Modifier
                                .padding(5.dp)
                                .clip(RoundedCornerShape(15.dp))
                                .clickable {
                                    viewModel.payGoodType.intValue = 1
                                }
                                .padding(10.dp)
                                .weight(1f),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.mipmap.ic_pay_ali),
                                contentDescription = "ali icon",
                                modifier = Modifier.size(20.dp),
                                tint = Color.Unspecified
                            )
                            Spacer(modifier = Modifier.width(7.dp))
                            Text(
                                text = "支付宝",
                                fontSize = 13.sp,
                                color = Color(0xFF666666)
                            )
                            Spacer(modifier = Modifier.width(15.dp))
                            // Checked only when payGoodType is 1. At most one of the two pay
                            // checkboxes shows checked at a time.
                            CircularCheckbox(
                                checked = viewModel.payGoodType.intValue == 1,
                                checkedBackgroundColor = Color(0xFFCCCCCC),
                                size = 17.dp
                            )
                        }

                    }

                    /*继续按钮*/
                    Text(
                        text = "继续",
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier
                            .scale(scale.value)
                            .padding(top = 15.dp, bottom = 20.dp)
                            .padding(horizontal = 20.dp)
                            .height(50.dp)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(25.dp))
                            .clickable {
                                // Without agreement, no payment call is made here; the protocol
                                // dialog opens instead, and its onAgree leads to
                                // onPayConfirmClick.
                                if (!agreement) {
                                    showDialog = true
                                } else {
                                    // A missing id falls back to 0 and a missing price to an empty
                                    // string. The pay method is not passed here; it is taken from
                                    // viewModel.payGoodType inside the view model.
                                    viewModel.payGoods(
                                        requireActivity(),
                                        goodsId ?: 0,
                                        goodsPrice ?: ""
                                    )
                                }
                            }
                            .background(
                                brush = Brush.verticalGradient(
                                    colors = listOf(
                                        Color(0xFFFF9000),
                                        Color(0xFFFF5000)
                                    )
                                ),
                                shape = RoundedCornerShape(25.dp)
                            )
                            .wrapContentSize()
                    )
                }
            }
            // Sits outside the card, under it, so the countdown is drawn against the dialog's own
            // background.
            Spacer(modifier = Modifier.height(10.dp))
            // Recomposed on every 10 ms tick, because countdown is derived from remainingTime.
            Text(
                text = countdown, modifier = Modifier,
                color = Color(0XFFFFFFFF),
                fontSize = 15.sp
            )
            //同意协议的弹窗
            VipProtocolDialog(
                isDialogOpen = showDialog,
                onDismiss = {
                    showDialog = false
                },
                onAgree = {
                    onPayConfirmClick()
                }
            )
            // While the view model reports a request in progress, a dimmed block with a spinner
            // and the view model's tip text is added to the layout.
            if (viewModel.showRequestLoading.value) {
                Box(
                    modifier = Modifier.background(Color.Black.copy(0.5f)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top
                    ) {
                        // The spinner stays white on the half-transparent black background.
                        BallSpinFadeLoader(
                            modifier = Modifier.size(40.dp),
                            color = Color.White
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        // The message comes from viewModel.payTipTxt, so its wording is set by the
                        // payment flow rather than by this screen.
                        Text(
                            text = viewModel.payTipTxt.value,
                            fontSize = 14.sp,
                            color = Color.White
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the agreement sentence as one Text. The bracketed title carries a clickable link
     * annotation and the rest uses the plain grey colour. Tapping the link calls the onVipProtocol
     * handler passed in.
     */
    @Composable
    fun AgreementText(onVipProtocol: () -> Unit) {
        val annotatedText = buildAnnotatedString {
            append("开通前请阅读")
            // The link is drawn in orange and drops to half opacity while pressed. The tag
            // "member" only labels the annotation, because the click is handled by the lambda
            // below.
            withLink(
                LinkAnnotation.Clickable(
                    "member",
                    TextLinkStyles(
                        style = SpanStyle(Color(0xFFFF5000)),
                        pressedStyle = SpanStyle(
                            Color(0xFFFF5000).copy(0.5f)
                        )
                    )
                ) {
                    // Forwarded to MonthVipScreen's onAgreementTextClick, which opens the
                    // agreement page.
                    onVipProtocol()
                }
            ) {
                append("《会员服务协议》")
            }
        }
        Text(
            text = annotatedText,
            color = Color(0xFF999999),
            fontSize = 12.sp,
        )
    }

    /**
     * Registers the view-model observers before returning the view, then hands all drawing to
     * MonthVipScreen through a ComposeView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The fragment itself is the lifecycle owner, so updates arrive only while it is at least
        // started.
        viewModel.payStatus.observe(this) {
            // Only QueryingSuccess closes the dialog. Every other pay status leaves it open for
            // another try.
            if (it == PayStatus.QueryingSuccess) {
                dismiss()
            }
        }
        viewModel.payErrorTxt.observe(this) {
            // The error text is only written to the log; nothing in this screen shows it to the
            // user.
            Log.i(TAG, "cancel certification $it")
        }
        // The ComposeView is created with the fragment's context, and its content is set once
        // here; later changes come through Compose state.
        return ComposeView(requireContext()).apply {
            setContent {
                MonthVipScreen()
            }
        }
    }

    /**
     * Adjusts the dialog window after the view exists: centred gravity and the platform's standard
     * dialog animation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dialog is null when the fragment is not shown as a dialog, and then the window is left
        // untouched.
        dialog?.apply {
            window?.let { w ->
                with(w.attributes) {
                    // Changes the gravity field on the window's current layout attributes object
                    // in place.
                    gravity = Gravity.CENTER
                }
                // Uses the platform's built-in dialog enter and exit animation.
                w.setWindowAnimations(android.R.style.Animation_Dialog)
            }
        }
    }

}
