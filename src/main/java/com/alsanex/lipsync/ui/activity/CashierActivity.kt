/*
 * Shows a VIP purchase screen in Jetpack Compose, with a looping sample video on top, a row of
 * purchasable plans, a grid of benefits, and a fixed bottom panel for choosing a payment channel
 * and buying. CashierActivity loads plans through CashierViewModel in onCreate, and CashierScreen
 * reads that view model's state to choose between the error, loading and plan views. PayGoodsItem
 * runs an old-to-new price count-down on the discounted plan. It then either asks the view model
 * to show a coupon or pulses the price, and either way it ends the price animation, which lets the
 * screen start pulsing the buy button. Payment goes through payGoods, and once the payStatus
 * observer sees QueryingSuccess it closes the screen.
 */
package com.alsanex.lipsync.ui.activity

import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.ripple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.freechat.player.core.entity.DataSource
import com.alsanex.lipsync.R
import com.alsanex.lipsync.constant.HttpConstant
import com.alsanex.lipsync.constant.PayStatus
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.ui.compose.BallSpinFadeLoader
import com.alsanex.lipsync.ui.compose.CircularCheckbox
import com.alsanex.lipsync.ui.compose.TitleToolbar
import com.alsanex.lipsync.ui.compose.VipCouponView
import com.alsanex.lipsync.ui.compose.VipDiscountView
import com.alsanex.lipsync.ui.dialog.VipProtocolDialog
import com.alsanex.lipsync.utils.WebViewUtil
import com.alsanex.lipsync.viewmodel.CashierViewModel
import media.player.core.engine.video.control.VideoPlayerHelper
import kotlinx.coroutines.delay

/**
 * Hosts the cashier screen. Opening it through startPay plays a window slide in and out, from the
 * end when the intent marks the caller as the settings page and from the bottom otherwise.
 */
class CashierActivity : BaseActivity() {

    /**
     * Built directly on first access rather than through a ViewModelProvider. Composables and
     * onCreate observers share this single instance for the activity's lifetime.
     */
    internal val viewModel by lazy { CashierViewModel() }

    /**
     * Created lazily with this activity as its context. The first composition attaches it to the
     * video container; lifecycle events then drive its pause, resume and destroy.
     */
    internal val player: VideoPlayerHelper by lazy {
        VideoPlayerHelper(this)
    }

    /**
     * Read under the key "formSetting", which is the exact key startPay writes, so both places
     * must change together. It defaults to false when the extra is absent.
     */
    private val fromSetting: Boolean by lazy { intent.getBooleanExtra("formSetting", false) }
    /**
     * Nothing in startPay sets this extra, so it is false on that path. When true, leaving the
     * screen by back, close or successful payment also starts MainActivity, and the discounted
     * plan shows the animated digits.
     */
    private val fromOnboarding: Boolean by lazy { intent.getBooleanExtra("fromOnboarding", false) }

    /**
     * Builds the whole screen as a Box. A scrollable column sits underneath, and a fixed 152dp pay
     * panel is aligned to the bottom on top of it. Optional overlays come after those two: the
     * discount view, the coupon view, the agreement dialog and the request-loading veil. Because
     * they are later children of the Box, they draw above the column and the panel.
     */
    @Composable
    internal fun CashierScreen() {
        // Toggled on when buying is tapped with the agreement unchecked, and off when the dialog
        // is dismissed.
        val showAgreementDialog = remember { mutableStateOf(false) }
        val DinBold = FontFamily(Font(R.font.din_bold, weight = FontWeight.Bold))
        // Agreement checkbox state. It is kept only in composition and starts unchecked, so buying
        // is gated on it every time this composition is created.
        val agreement = remember { mutableStateOf(false) }
        // Each entry is an icon resource followed by a title and a subtitle. The six entries fill
        // two rows of the three-column benefits grid.
        val funList = listOf(
            Triple(
                R.mipmap.ic_vip_fun_more,
                "更多VIP权益",
                "持续更新"
            ),
            Triple(
                R.mipmap.ic_vip_fun_mask,
                "去除品牌水印",
                "保无品牌水印"
            ),
            Triple(
                R.mipmap.ic_vip_fun_hd,
                "高清无损画质",
                "画质特权"
            ),
            Triple(
                R.mipmap.ic_vip_fun_fast,
                "专属快速通道",
                "VIP排队通道"
            ),
            Triple(
                R.mipmap.ic_vip_fun_unlimited,
                "模版无限使用",
                "VIP不限次数"
            ),
            Triple(
                R.mipmap.ic_vip_fun_digital,
                "数字人无限定制",
                "VIP不限次数"
            )
        )
        val lifecycleOwner = LocalLifecycleOwner.current
        // The LaunchedEffect below attaches the player to this container, and the AndroidView
        // factory hands it to the layout. Both run only during the first composition, so both use
        // the container created then.
        val container by lazy {
            FrameLayout(this).apply { layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) }
        }
        // Root-space position of the discounted plan card, filled in by onGloballyPositioned. It
        // is passed to the discount and coupon overlays.
        val scrollOffSet = remember { mutableStateOf(Offset.Zero) }

        // Scale of the buy button, animated by the pulse effect below. It starts at 1 so the
        // button is at normal size until pulsing begins.
        val scale = remember { Animatable(1f) }
        // Always enabled, so the system back gesture behaves exactly like the toolbar close button
        // instead of the default finish.
        BackHandler(true) {

            if (fromOnboarding) {
                val i = Intent(this, MainActivity::class.java)
                startActivity(i)
            }
            safeFinishActivity()
        }

        // Keyed on Unit, so it runs once per composition. The hasInitPlayer flag also keeps a
        // second composition from attaching and loading the video again. The engine option is set
        // before the data source so it applies to the loaded sample URL, and looping is enabled so
        // the preview repeats.
        LaunchedEffect(Unit) {
            if (!viewModel.hasInitPlayer.value) {
                player.attach(container)
                val dPlayer = player.videoView.engine
                dPlayer?.options?.setBoolean("network_resource", false)
                val dataSource = DataSource(HttpConstant.homeSampleUrl)
                player.setLooping(true)
                player.setDataSource(dataSource)
                viewModel.hasInitPlayer.value = true
            }
        }

        // Pulses the buy button once the price animation is over
        LaunchedEffect(viewModel.showFinished, viewModel.animPrice.value) {
            if (viewModel.showFinished && !viewModel.animPrice.value) {

                // Int.MAX_VALUE repetitions act as endless until cancellation. Each cycle grows to
                // 1.06 over 700ms and shrinks to 0.94 over 760ms, so one full pulse takes 1460ms.
                repeat(Int.MAX_VALUE) {
                    scale.animateTo(
                        targetValue = 1.06f,
                        animationSpec = tween(
                            durationMillis = 700, easing = FastOutLinearInEasing
                        )
                    )

                    scale.animateTo(
                        targetValue = 0.94f,
                        animationSpec = tween(
                            durationMillis = 760, easing = LinearOutSlowInEasing
                        )
                    )
                }
            }
        }
        // Forwards activity lifecycle events to the video view, so playback pauses on stop,
        // resumes on resume and is released on destroy. Keying on lifecycleOwner re-registers the
        // observer if the owner changes, and onDispose removes it so it does not leak past this
        // composition.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_STOP -> {
                        player.videoView.onPause()
                    }

                    Lifecycle.Event.ON_RESUME -> {
                        player.videoView.onResume()
                    }

                    Lifecycle.Event.ON_DESTROY -> {
                        player.videoView.onDestroy()
                    }

                    else -> {
                    }
                }
            }

            lifecycleOwner.lifecycle.addObserver(observer)

            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }

        Box(modifier = Modifier
            .fillMaxWidth()
            .background(Color.Black)) {

            Column {

                // The right icon reflects isMute, and tapping it flips both the player volume and
                // that flag. Setting the flag right after the volume keeps the icon in step with
                // what is audible.
                TitleToolbar(
                    rightIcon = if (viewModel.isMute.value) R.mipmap.ic_vip_mute else R.mipmap.ic_vip_voice,
                    height = 45.dp,
                    backgroundColor = Color(0xFF161719),
                    onBack = {

                        if (fromOnboarding) {
                            val i = Intent(this@CashierActivity, MainActivity::class.java)
                            startActivity(i)
                        }
                        safeFinishActivity()
                    },
                    backIcon = R.mipmap.ic_white_close,
                    onRight = {
                        if (viewModel.isMute.value) {
                            // setVolume takes left and right channel gains. 1f restores full
                            // volume on both channels, and 0f below silences both.
                            player.videoView.mediaPlayer.setVolume(1f, 1f)
                            viewModel.isMute.value = false
                        } else {
                            player.videoView.mediaPlayer.setVolume(0f, 0f)
                            viewModel.isMute.value = true
                        }

                    })

                // Scrolls everything below the toolbar. The fixed pay panel covers the bottom of
                // this column, so the tall spacer at its end lets the last text scroll clear of
                // it.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                ) {

                    // The height follows the width at 270/320. For example, a 360dp-wide screen
                    // gives a video box of 360 × 270 / 320 = 303.75dp.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(320f / 270f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        AndroidView(
                            factory = { container },
                            modifier = Modifier.fillMaxSize()
                        )

                        // A 40dp band over the top of the video fades from the toolbar color to
                        // transparent. This keeps the two equal-weight labels readable over any
                        // frame.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp)
                                .align(Alignment.TopCenter)
                                .background(
                                    Brush.verticalGradient(
                                        listOf(
                                            Color(0xFF161719), Color(0xFF161719).copy(alpha = 0f)
                                        )
                                    )
                                ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                "原视频",
                                modifier = Modifier.weight(1f),
                                color = Color.White,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Center
                            )

                            Text(
                                "AI口播视频",
                                modifier = Modifier.weight(1f),
                                color = Color.White,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Center
                            )
                        }
                    }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 15.dp, end = 15.dp, top = 18.dp, bottom = 20.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .height(18.dp)
                                .width(6.dp)
                                .background(
                                    brush = Brush.verticalGradient(
                                        colors = listOf(
                                            Color(0xFF5DF9E3), Color(0xFF383AFE)
                                        )
                                    ),
                                    shape = RoundedCornerShape(3.dp)
                                )
                        )
                        // The heading text depends on whether the current user is already VIP. A
                        // missing user info counts as not VIP.
                        Text(
                            text = if (UserSdkManager.getBaseUserInfo()?.isVip == true) "升级会员，尊享所有权益"
                            else "成为会员，尊享所有权益",
                            color = Color.White,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 18.sp,
                            modifier = Modifier.padding(start = 8.dp),
                        )
                    }

                    // A fixed 138dp slot holds one of three states, checked in order. A non-blank
                    // error message shows the error with a retry button and takes priority.
                    // Otherwise a null plan list shows a spinner. Otherwise the plans are shown.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(138.dp),
                        contentAlignment = Alignment.Center
                    ) {

                        if (viewModel.errorMsg.value.isBlank().not()) {
                            Column(
                                modifier = Modifier
                                    .height(138.dp)
                                    .fillMaxWidth(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = viewModel.errorMsg.value,
                                    color = Color.White,
                                    fontSize = 15.sp,
                                )

                                Text(
                                    "点击重试",
                                    modifier = Modifier
                                        .padding(top = 15.dp)
                                        .clip(RoundedCornerShape(18.dp))
                                        .clickable {
                                            // Retry reloads plans with the same onboarding flag
                                            // that onCreate used for the first load.
                                            viewModel.getGoodsList(fromOnboarding)
                                        }
                                        .width(106.dp)
                                        .height(35.dp)
                                        .background(color = Color.White.copy(alpha = 0.1f))
                                        .wrapContentHeight(),
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    textAlign = TextAlign.Center
                                )
                            }
                        } else if (viewModel.goodsList.value == null) {
                            BallSpinFadeLoader(
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .size(36.dp)
                            )
                        } else {
                            Row(modifier = Modifier.padding(horizontal = 15.dp)) {
                                // Read once into a local so the null check and the size used for
                                // spacing refer to the same list snapshot.
                                val goodList = viewModel.goodsList.value

                                if (goodList != null) {
                                    // Each card gets equal weight, so the cards split the row
                                    // width evenly. A 10dp spacer goes between neighbours but not
                                    // after the last card. For example, three plans give card,
                                    // gap, card, gap, card.
                                    goodList.forEachIndexed { i, _ ->
                                        PayGoodsItem(
                                            modifier = Modifier
                                                .weight(1f)
                                                .onGloballyPositioned {
                                                    // Only the discounted plan's position is recorded.
                                                    // It is refreshed on every layout pass, so the
                                                    // overlays follow the card if it moves.
                                                    if (i == viewModel.discountIndex) {
                                                        scrollOffSet.value = it.positionInRoot()
                                                    }
                                                },
                                            index = i,
                                            isSelected = i == viewModel.payGoodsIndex.intValue,
                                            DinBold,
                                        ) {
                                            // Selecting a card only stores its index. isSelected
                                            // is derived from payGoodsIndex on the next
                                            // composition.
                                            viewModel.payGoodsIndex.intValue = i
                                        }
                                        if (i < goodList.size - 1) {
                                            Spacer(modifier = Modifier.size(10.dp))
                                        }
                                    }
                                }
                            }
                        }
                    }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 15.dp)
                            .padding(top = 25.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .height(18.dp)
                                .width(6.dp)
                                .background(
                                    brush = Brush.verticalGradient(
                                        colors = listOf(
                                            Color(0xFF5DF9E3), Color(0xFF383AFE)
                                        )
                                    ),
                                    shape = RoundedCornerShape(3.dp)
                                )
                        )
                        Text(
                            text = "超多会员尊享权益",
                            color = Color.White,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 18.sp,
                            modifier = Modifier.padding(start = 8.dp),
                        )
                        // The fixed 68dp width includes the 8dp start padding, and wrapContentSize
                        // centres the label inside that area. The badge has rounded corners on
                        // every side except the bottom-start.
                        Text(
                            text = "持续更新",
                            color = Color.White,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 12.sp,
                            modifier = Modifier
                                .width(68.dp)
                                .padding(start = 8.dp)
                                .height(21.dp)
                                .background(
                                    brush = Brush.horizontalGradient(
                                        colors = listOf(Color(0xFF5DF9E3), Color(0xFF383AFE))
                                    ),
                                    shape = RoundedCornerShape(
                                        topStart = 7.5.dp,
                                        topEnd = 7.5.dp,
                                        bottomEnd = 7.5.dp
                                    )
                                )
                                .wrapContentSize(),
                        )
                    }

                    // A fixed 228dp height is needed because a lazy grid cannot measure unbounded
                    // height inside a vertically scrolling column. Three fixed columns hold the
                    // six benefits in two rows.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(3),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(228.dp)
                            .padding(15.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // CashierGridItems builds the grid's cells from funList; its result is
                        // invoked with this grid scope.
                        CashierGridItems(funList)(this)
                    }

                    Spacer(modifier = Modifier.height(10.dp))
                    Text(
                        text = "购买须知",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.padding(horizontal = 15.dp)
                    )
                    Text(
                        text = "1、本产品为付费会员制产品，会员费是指开通平台所有功能使用权限的费用，开通权限后，所有功能免费使用。\n" + "2、根据业务情况，我方有权调整不同会员的价格，价格会在最新页面中展示。\n" + "3、请在购买前仔细阅读《会员服务协议》和购买须知，确定您同意所有条款后继续操作。",
                        color = Color(0xFF999999),
                        fontSize = 14.sp,
                        modifier = Modifier
                            .padding(horizontal = 15.dp)
                            .padding(top = 10.dp),
                        style = TextStyle(
                            lineHeight = 25.sp, textAlign = TextAlign.Justify
                        )
                    )
                    // Extra scroll room taller than the 152dp pay panel, so the purchase notes can
                    // scroll fully above it.
                    Spacer(modifier = Modifier.height(220.dp))
                }
            }

            // Aligned to the bottom of the outer Box and drawn after the scroll column, so it
            // stays fixed over the content.
            Column(
                modifier = Modifier
                    .height(152.dp)
                    .align(Alignment.BottomStart)
                    .background(
                        color = Color(0xFF222222),
                        shape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp)
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Each channel row is clickable as a whole. payGoodType 0 marks this channel
                    // and 1 marks the other, and each checkbox only mirrors that value, so exactly
                    // one appears checked.
                    Row(
                        modifier = Modifier
                            .padding(5.dp)
                            .clip(RoundedCornerShape(15.dp))
                            .clickable {
                                viewModel.payGoodType.intValue = 0
                            }
                            .padding(10.dp)
                            .weight(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painterResource(id = R.mipmap.ic_pay_wx),
                            contentDescription = "wx icon",
                            modifier = Modifier.size(25.dp),
                            tint = Color.Unspecified
                        )

                        Spacer(modifier = Modifier.width(10.dp))
                        Text("微信支付", color = Color.White, fontSize = 15.sp)
                        Spacer(modifier = Modifier.size(15.dp))
                        CircularCheckbox(
                            checked = viewModel.payGoodType.intValue == 0
                        )
                    }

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
                            painterResource(id = R.mipmap.ic_pay_ali),
                            contentDescription = "ali icon",
                            modifier = Modifier.size(25.dp),
                            tint = Color.Unspecified
                        )

                        Spacer(modifier = Modifier.width(10.dp))
                        Text("支付宝", color = Color.White, fontSize = 15.sp)
                        Spacer(modifier = Modifier.size(15.dp))
                        CircularCheckbox(
                            checked = viewModel.payGoodType.intValue == 1
                        )
                    }
                }

                // The scale modifier comes first in the chain, so the click area, clip and
                // gradient background all grow and shrink with the pulse.
                Text(
                    "立即开通",
                    modifier = Modifier
                        .scale(scale.value)
                        .padding(top = 5.dp)
                        .padding(horizontal = 15.dp)
                        .height(45.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(25.dp))
                        .clickable {
                            // Without agreement, the tap only opens the protocol dialog. Paying
                            // then happens from the dialog's agree callback instead of here.
                            if (agreement.value.not()) {
                                showAgreementDialog.value = true
                                return@clickable
                            }
                            viewModel.payGoods(this@CashierActivity)
                        }
                        .background(
                            Brush.horizontalGradient(
                                colors = listOf(Color(0xFF5DF9E3), Color(0xFF383AFE)),
                            ), RoundedCornerShape(25.dp)
                        )
                        .wrapContentSize(),
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold
                )

                // The checkbox writes its new value straight into agreement. The link text next to
                // it opens the membership agreement page in a web view.
                Row(modifier = Modifier.padding(top = 12.dp),  verticalAlignment=Alignment.CenterVertically) {
                    CircularCheckbox(
                        checked = agreement.value,
                        size = 15.dp,
                        onCheckedChange = {
                            agreement.value = it
                        })

                    Spacer(
                        modifier = Modifier.width(5.dp)
                    )

                    AgreementText(onVipProtocol = {
                        WebViewUtil.startWebView(
                            this@CashierActivity,
                            "http://docs.example/talk/html/vipAgreement.html",
                            "会员服务协议"
                        )
                    })
                }
            }

            // The discount overlay shows while its flag is set and receives the old and new prices
            // plus the recorded card position. Dismissal is handed back to the view model.
            if (viewModel.showVipDiscount.value) {
                VipDiscountView(viewModel.priceOld,
                    viewModel.priceNew,
                    scrollOffSet.value,
                    onDismiss = { viewModel.dismissVipDiscount() })
            }

            if (viewModel.showVipCoupon.value) {
                VipCouponView(
                    viewModel.coupon,
                    scrollOffSet.value,
                    onDismiss = {
                        viewModel.dismissVipCoupon()
                    })
            }

            // Always composed; isDialogOpen controls visibility. Agreeing checks the agreement
            // box, turns on the loading veil and starts payment in one step. The button path
            // starts payment without setting the loading flag here.
            VipProtocolDialog(
                isDialogOpen = showAgreementDialog.value,
                onDismiss = { showAgreementDialog.value = false },
                onAgree = {
                    agreement.value = true
                    viewModel.showRequestLoading.value = true
                    viewModel.payGoods(this@CashierActivity)
                },
            )

            // Drawn last, so the veil and its tip text sit above every other layer while a request
            // is in progress.
            if (viewModel.showRequestLoading.value) {
                Box(
                    modifier = Modifier
                        .background(Color.Black.copy(alpha = 0.5f)),
                    contentAlignment = Alignment.Center
                ) {
                    Column {

                        BallSpinFadeLoader(
                            modifier = Modifier.size(40.dp), color = Color.White
                        )

                        Spacer(modifier = Modifier.size(10.dp))

                        Text(
                            text = viewModel.payTipTxt.value,
                            color = Color.White,
                            fontSize = 14.sp,
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds one text run where only the agreement title inside the brackets is a clickable link.
     * The text outside the link keeps the grey color passed to Text.
     */
    @Composable
    fun AgreementText(onVipProtocol: () -> Unit) {
        val annotatedText = buildAnnotatedString {
            append("开通前请阅读《")

            // The link underlines its text and dims to half-alpha grey while pressed. Tapping it
            // calls onVipProtocol rather than opening a URL.
            withLink(
                LinkAnnotation.Clickable(
                    tag = "member", styles = TextLinkStyles(
                        style = SpanStyle(
                            textDecoration = TextDecoration.Underline
                        ), pressedStyle = SpanStyle(Color(0xFF999999).copy(alpha = 0.5f))
                    ), linkInteractionListener = {
                        onVipProtocol()
                    })
            ) {
                append("会员服务协议")
            }
            append("》")
        }
        Text(
            text = annotatedText,
            color = Color(0xFF999999),
            fontSize = 13.sp,
        )
    }

    /**
     * Draws one plan card for goodsList[index]. For the discounted plan, it also runs a price
     * count-down that decides whether to show a coupon and when the price animation ends. The
     * index must be inside goodsList, which holds when the caller iterates that same list.
     */
    @Composable
    fun PayGoodsItem(
        modifier: Modifier = Modifier,
        index: Int,
        isSelected: Boolean,
        font: FontFamily,
        onCheckedChange: () -> Unit
    ) {

        val list = viewModel.goodsList.value
        // get throws for an index outside the list, and a null list gives a null item, which
        // renders as empty text.
        val item = list?.get(index)
        // Leading digits of the old price, computed once at first composition. Because remember
        // has no key, later changes to priceOld do not reset it. For example, 298 / 10 gives 29.
        val hundredsTens = remember { mutableIntStateOf(viewModel.priceOld / 10) }
        // The ones digit of priceOld, switched to priceNew's once the count ends.
        val price = remember { mutableIntStateOf(viewModel.priceOld % 10) }

        val scale = remember { Animatable(1f) }
        // Keyed on animPrice, so it reruns each time that flag changes. Only the discounted card
        // does any work.
        LaunchedEffect(viewModel.animPrice.value) {
            if (viewModel.animPrice.value && index == viewModel.discountIndex) {
                // Counts the leading digits down from the old to the new price in ten steps
                val start = viewModel.priceOld / 10
                val end = viewModel.priceNew / 10
                // The gap is split into ten fractional steps, and each value is truncated when
                // assigned. For example, start 9 and end 5 give a step of 0.4, so the first value
                // shown is (9 − 0.4) = 8.6 → 8 and the tenth is exactly 5.
                val step = (start - end).toFloat() / 10
                (0..9).forEach {
                    hundredsTens.intValue = (start - (it + 1) * step).toInt()
                    // The delays grow as 10, 30, 50, and so on up to 190ms, so the ten steps take
                    // 20 × 45 + 100 = 1000ms and slow down toward the end.
                    delay((it * 20L) + 10)
                }
                // Setting end explicitly makes the final digits exact whatever rounding the steps
                // produced. The ones digit switches at the same moment. For example, 198 shows 19
                // and then 8.
                hundredsTens.intValue = end
                price.intValue = viewModel.priceNew % 10

                // Before showFinished is set, the count-down is followed by a 1s pause and the
                // coupon prompt. After that point, it is followed by a celebratory pulse. Both
                // branches end the price animation, and the screen's buy-button pulse waits for
                // that to happen.
                if (viewModel.showFinished.not()) {
                    delay(1000)
                    viewModel.showCouponDialog()
                    viewModel.dismissPriceAnimation()
                } else {
                    // Four pulses, each 280ms up to 1.3 and 400ms back to 1, take 2720ms in total
                    // before the animation is ended.
                    for (i in 0..3) {
                        scale.animateTo(
                            targetValue = 1.3f,
                            animationSpec = tween(
                                durationMillis = 280, easing = FastOutLinearInEasing
                            )
                        )
                        scale.animateTo(
                            targetValue = 1f, animationSpec = tween(
                                durationMillis = 400, easing = LinearOutSlowInEasing
                            )
                        )
                    }
                    viewModel.dismissPriceAnimation()
                }

            }
        }

        // The card's Column is padded 11dp from the top, and the 22dp badge drawn after it sits at
        // the Box's top start. The badge therefore overlaps the card's upper edge.
        Box(modifier = modifier) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 11.dp)
                    .clickable {
                        onCheckedChange()
                    }
                    .then(
                        if (isSelected) Modifier
                            .background(
                                brush = Brush.horizontalGradient(
                                    listOf(
                                        Color(0xFF5DF9E3).copy(alpha = 0.2f),
                                        Color(0xFF383AFE).copy(alpha = 0.2f)
                                    )
                                ), RoundedCornerShape(size = 10.dp)
                            )
                            .border(
                                width = 1.5.dp,
                                color = Color(0xFF5DF9E3),
                                shape = RoundedCornerShape(size = 10.dp)
                            )
                        else Modifier.background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(10.dp))
                    )
                    .padding(vertical = 10.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = item?.name.orEmpty(), color = Color.White, fontSize = 16.sp
                )

                Row(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .heightIn(min = 41.dp),
                    verticalAlignment = Alignment.Bottom
                ) {
                    Text(
                        "￥",
                        modifier = Modifier
                            .heightIn(min = 25.dp)
                            .padding(bottom = 2.5.dp)
                            .wrapContentHeight(),
                        color = Color(0xFF5DF9E3),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                    )

                    // The split animated digits are shown only on the discounted card and only
                    // when opened from onboarding. Every other case shows the plan's price string
                    // as given.
                    if (index == viewModel.discountIndex && fromOnboarding) {
                        Row(
                            modifier = Modifier
                                .scale(scale.value)
                                .clipToBounds(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A new value slides in from below while the old one slides out
                            // upward. clipToBounds on the parent row hides the parts sliding
                            // outside it.
                            AnimatedContent(
                                targetState = hundredsTens.intValue,
                                transitionSpec = {
                                    slideInVertically { it } togetherWith slideOutVertically { -it }
                                },
                                label = "hundreds-anim"
                            ) { value ->
                                Text(
                                    text = value.toString(),
                                    color = Color(0xFF5DF9E3),
                                    fontSize = 35.sp,
                                    fontFamily = font,
                                    modifier = Modifier
                                        .heightIn(min = 41.dp)
                                        .wrapContentHeight()
                                )
                            }

                            Text(
                                text = price.intValue.toString(),
                                color = Color(0xFF5DF9E3),
                                fontSize = 35.sp,
                                fontFamily = font,
                                modifier = Modifier
                                    .heightIn(min = 41.dp)
                                    .wrapContentHeight()
                            )
                        }
                    } else {
                        Text(
                            text = item?.price.orEmpty(),
                            color = Color(0xFF5DF9E3),
                            fontSize = 35.sp,
                            fontFamily = font,
                            modifier = Modifier
                                .heightIn(min = 41.dp)
                                .wrapContentHeight()
                        )

                    }
                }

                Text(
                    text = "￥" + item?.descriptionShort,
                    color = Color(0xFF999999),
                    fontSize = 13.sp,
                    modifier = Modifier.padding(top = 8.dp)
                )
            }

            // The badge is made invisible with alpha 0 when its text is null or empty, rather than
            // removed. This keeps the same layout for every card.
            Text(
                text = item?.descriptionShorTwo.orEmpty(),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .alpha(if (item?.descriptionShorTwo.isNullOrEmpty().not()) 1f else 0f)
                    .background(
                        color = Color(0xFFFC355D),
                        shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomEnd = 8.dp)
                    )
                    .height(22.dp)
                    .padding(horizontal = 10.dp)
                    .wrapContentHeight()
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enter transition: 400ms, decelerating, sliding from the end when opened from settings
        // and from the bottom otherwise. These window transitions are used when the activity is
        // started with scene-transition options, as startPay does.
        val openExitTransition = if (fromSetting) Slide(Gravity.END) else Slide(Gravity.BOTTOM)
        openExitTransition.duration = 400
        openExitTransition.interpolator = DecelerateInterpolator()
        window.enterTransition = openExitTransition

        // The return transition uses the same direction as entry but is shorter at 320ms and
        // accelerating, so the screen slides back out the way it came.
        val closeEnterTransition = if (fromSetting) Slide(Gravity.END) else Slide(Gravity.BOTTOM)
        closeEnterTransition.duration = 320
        closeEnterTransition.interpolator = AccelerateInterpolator()
        window.returnTransition = closeEnterTransition

        setContent {
            // Sets white ripples as the default indication for every clickable on the screen,
            // which suits the dark background.
            CompositionLocalProvider(LocalIndication provides ripple(color = Color.White)) {
                CashierScreen()
            }
        }

        // Plans are requested after setContent, and the goods slot shows the spinner until the
        // list arrives or an error message is set.
        viewModel.getGoodsList(fromOnboarding)
        // Observed with this activity as the lifecycle owner, so updates arrive only while it is
        // started. Only QueryingSuccess closes the screen, going to MainActivity first when opened
        // from onboarding.
        viewModel.payStatus.observe(this) {
            if (it == PayStatus.QueryingSuccess) {
                if (fromOnboarding) {
                    val i = Intent(this, MainActivity::class.java)
                    startActivity(i)
                }
                safeFinishActivity()
            }
        }

        viewModel.payErrorTxt.observe(this) {
            // Each posted message is shown as a toast. The value is asserted non-null with !!.
            showToast(it!!)
        }
    }

    companion object {
        /**
         * Opens the cashier with scene-transition options so the window slides set in onCreate
         * play. It writes the settings flag under "formSetting", the key fromSetting reads, and
         * does not set the onboarding extra.
         */
        fun startPay(activity: FragmentActivity, fromSetting: Boolean = false) {
            val intent = Intent(activity, CashierActivity::class.java)
            intent.putExtra("formSetting", fromSetting)
            val optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity)
            activity.startActivity(intent, optionsCompat.toBundle())
        }
    }

}
