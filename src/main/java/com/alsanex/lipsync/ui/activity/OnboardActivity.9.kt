package com.alsanex.lipsync.ui.activity

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alsanex.lipsync.R
import com.alsanex.lipsync.ui.compose.CircularCheckbox
import com.alsanex.lipsync.ui.compose.LoadingRing
import com.alsanex.lipsync.viewmodel.OnboardViewModel
import app.player.support.VideoPlayer
import kotlinx.coroutines.delay

class OnboardActivity : BaseActivity() {
    private val player: VideoPlayer by lazy { VideoPlayer(this) }
    private val container: FrameLayout by lazy { FrameLayout(this) }
    private val viewModel: OnboardViewModel by viewModels()

    /**
     * finish() drops this screen from the back stack, so going back from the cashier does not
     * return here.
     */
    private fun startCashierActivity() {
        val intent = Intent()

        intent.setClass(this, CashierActivity::class.java)
        intent.putExtra("fromOnboarding", true)
        startActivity(intent)
        finish()
    }

    @Composable
    fun AiProgressItem(
        isVisible: Boolean,
        title: String,
        delayStart: Long = 0L,
        onFinish: () -> Unit = {},
    ) {
        var isFinished by remember { mutableStateOf(false) }
        var progressValue by remember { mutableFloatStateOf(0f) }
        // The 150 ms linear tween smooths each 2-point jump, which arrives every 80 ms, so the
        // shown value trails the target slightly.
        val animatedProgress by animateFloatAsState(
            targetValue = progressValue,
            animationSpec = tween(150, easing = LinearEasing),
            label = "progressAnim"
        )
        // Keyed on isVisible, so the sequence starts when it becomes true. While it is false
        // nothing runs and the row stays at 0%.
        LaunchedEffect(isVisible) {
            if (isVisible) {
                delay(delayStart)
                // Fifty steps of 2 every 80 ms take about 4000 ms after delayStart. progressValue
                // is remembered, so if isVisible becomes true again after reaching 100, the loop
                // is skipped and onFinish fires again at once.
                while (progressValue < 100f) {
                    delay(80)
                    progressValue += 2f
                }
                isFinished = true
                onFinish()
            }
        }


        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // On finish, the loading ring is swapped for a checked box and both texts turn from
            // grey to white.
            if (isFinished) {
                CircularCheckbox(true, isRequired = false, size = 20.dp, onCheckedChange = {})
            } else {
                LoadingRing(indicatorSize = 20.dp)
            }
            Spacer(Modifier.width(15.dp))
            Text(
                title,
                modifier = Modifier.weight(1f),
                color = if (isFinished) Color.White else Color(0xFF999999),
                fontSize = 15.sp
            )
            // toInt() truncates, so 99.6 shows as 99; 100% appears only once the tween settles.
            Text(
                "${animatedProgress.toInt()}%",
                color = if (isFinished) Color.White else Color(0xFF999999),
                fontSize = 15.sp
            )
        }
    }

    @Composable
    fun SummaryPage() {
        val context = LocalContext.current
        val (showLoading, setShowLoading) = remember { mutableStateOf(false) }
        val refineChecked = remember { mutableStateOf(false) }
        val aiChecked = remember { mutableStateOf(false) }
        val mediaChecked = remember { mutableStateOf(false) }

        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "✕",
                    style = MaterialTheme.typography.titleLarge
                )

                Spacer(modifier = Modifier.weight(1f))

                Text(
                    text = "Summary",
                    style = MaterialTheme.typography.titleMedium
                )

                Spacer(modifier = Modifier.weight(1f))
            }

            // The background follows the horizontal padding, so black covers only the inset area,
            // not the 20 dp side margins.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp)
                    .background(Color.Black),
                verticalArrangement = Arrangement.spacedBy(15.dp),
            ) {

                Spacer(Modifier.height(20.dp))

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFF1B1B1B), RoundedCornerShape(14.dp))
                        .padding(13.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The background is drawn before the padding, so the 3 dp grey margin frames
                    // the content. Clip comes after the padding and rounds the Lottie and image
                    // inside that margin.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .height(60.dp)
                            .background(Color.DarkGray, RoundedCornerShape(12.dp))
                            .padding(3.dp)
                            .clip(RoundedCornerShape(12.dp))
                    ) {
                        val composition by rememberLottieComposition(
                            LottieCompositionSpec.RawRes(R.raw.summary_lottie)
                        )

                        val progress by animateLottieCompositionAsState(
                            composition,
                            iterations = LottieConstants.IterateForever
                        )

                        LottieAnimation(
                            modifier = Modifier.fillMaxSize(),
                            composition = composition,
                            progress = progress,
                        )
                        // Show the first image asset once the animation reaches its last frame.
                        if (progress == 1f) {
                            // The image is parsed synchronously from the same raw resource each
                            // time this branch composes. If the resource has no embedded image
                            // asset, the chain yields null and IllegalStateException is thrown.
                            Image(
                                bitmap = LottieCompositionFactory
                                    .fromRawResSync(context, R.raw.summary_lottie)
                                    .value
                                    ?.images
                                    ?.values
                                    ?.firstOrNull()
                                    ?.bitmap
                                    ?.asImageBitmap() ?: throw IllegalStateException(),
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }

                    Spacer(Modifier.width(16.dp))

                    Text(
                        text = "Get the best AI work at a highly affordable one time price!",
                        style = MaterialTheme.typography.bodySmall,
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                    )
                }

                // ---------- 一个步骤项 ----------
                @Composable
                fun StepItem(
                    iconRes: Int,
                    title: String,
                    onNavigate: () -> Unit,
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color(0xFF1B1B1B), RoundedCornerShape(14.dp))
                            .padding(horizontal = 16.dp, vertical = 14.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(iconRes),
                            contentDescription = null,
                            tint = Color.White,
                            modifier = Modifier.size(26.dp)
                        )

                        Spacer(Modifier.width(12.dp))

                        Text(
                            text = title,
                            color = Color.White,
                            modifier = Modifier.weight(1f)
                        )

                        TextButton(onClick = onNavigate) {
                            Text("Navigate", color = Color.White)
                            Spacer(Modifier.width(4.dp))
                            // The back drawable rotated 180° serves as a forward arrow.
                            Icon(
                                painter = painterResource(R.drawable.bg_back),
                                contentDescription = "Navigate",
                                tint = Color.White,
                                modifier = Modifier
                                    .size(16.dp)
                                    .rotate(180f)
                            )
                        }
                    }
                }

                Spacer(Modifier.height(20.dp))

                StepItem(
                    iconRes = R.drawable.format_pen,
                    title = "Refine Your Image",
                    onNavigate = {
                    }
                )

                StepItem(
                    iconRes = R.drawable.format_pen,
                    title = "Edit Your AI Image Create",
                    onNavigate = {
                    }
                )

                StepItem(
                    iconRes = R.drawable.format_pen,
                    title = "Edit Your AI Media Create",
                    onNavigate = {
                        startCashierActivity()
                    }
                )

                Spacer(Modifier.height(24.dp))

                // ---------- 底部按钮 ----------
                Button(
                    onClick = { setShowLoading(true) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp),
                    shape = RoundedCornerShape(50)
                ) {
                    Text("Generate Lip Sync Video")
                }

                Spacer(Modifier.height(20.dp))

                // showLoading is only ever set to true, so repeated taps do not restart the items.
                // Their remembered progress exists only while this block stays in composition.
                if (showLoading) {
                    AiProgressItem(
                        isVisible = showLoading,
                        title = "Refining image…",
                        delayStart = 0,
                        onFinish = { refineChecked.value = true }
                    )

                    // This item starts 1000 ms after the first, so it finishes about 5000 ms after
                    // the tap.
                    AiProgressItem(
                        isVisible = showLoading,
                        title = "AI Image Creating…",
                        delayStart = 1000,
                        onFinish = { aiChecked.value = true }
                    )

                    AiProgressItem(
                        isVisible = showLoading,
                        title = "AI Media Creating…",
                        delayStart = 2000,
                        onFinish = { mediaChecked.value = true }
                    )

                    // Navigation waits for all three onFinish callbacks. With starts at 0, 1000
                    // and 2000 ms and about 4000 ms per item, that is roughly 6 s after the button
                    // tap.
                    if (refineChecked.value && aiChecked.value && mediaChecked.value) {
                        startCashierActivity()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Every clickable under this provider that reads LocalIndication gets a white ripple
            // at 50% alpha.
            CompositionLocalProvider(
                LocalIndication provides ripple(
                    color = Color.White.copy(alpha = 0.5f)
                )
            ) {
                OnboardContent(this@OnboardActivity)
            }
        }
    }
}
