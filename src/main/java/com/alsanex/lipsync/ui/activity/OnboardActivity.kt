/*
 * Runs the onboarding survey and its follow-up screens as composable members of one activity:
 * gender and age, video habits, content direction, an analysis list, a timed conclusion and a
 * summary with a video preview. Each survey page moves itself through a stage counter kept in
 * OnboardViewModel (firstStage, secondStage, thirdStage, fiveStage). Typewriter callbacks,
 * finished fades and LaunchedEffect coroutines each advance that counter, so every step waits for
 * the one before it. Answers are written to the same view model. Pages report navigation only
 * through onAction, with true to go on and false from back controls and from the first page's
 * Skip. onCreate sets a default white ripple and renders OnboardContent, and startCashierActivity
 * hands off to CashierActivity and closes this screen.
 */
package com.alsanex.lipsync.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.player.support.RobotLottieSpec
import app.player.support.VideoPlayer
import app.player.support.rounded
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alsanex.lipsync.R
import com.alsanex.lipsync.ui.compose.ArrowBubbleView
import com.alsanex.lipsync.ui.compose.CircularCheckbox
import com.alsanex.lipsync.ui.compose.HorizontalProgressBar
import com.alsanex.lipsync.ui.compose.LoadingRing
import com.alsanex.lipsync.ui.compose.TitleToolbar
import com.alsanex.lipsync.ui.compose.TypewriterText
import com.alsanex.lipsync.viewmodel.OnboardViewModel
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Keeps the view model, a lazily built player and video container, and every page composable in
 * one class, so the pages can read viewModel, call showToast and embed container without passing
 * them around.
 */
class OnboardActivity : BaseActivity() {
    /**
     * Scoped to this activity through the viewModels() delegate, so stage counters and answers
     * survive recomposition, page changes and configuration changes. A page that is left and shown
     * again sees the stage it reached, not a fresh 0.
     */
    internal val viewModel: OnboardViewModel by viewModels()

    /**
     * Created on first access with this activity as its context, and the same instance is kept for
     * the activity's life. It is internal, so other code in the module can drive it.
     */
    internal val player: VideoPlayer by lazy { VideoPlayer(this) }
    /**
     * One FrameLayout that fills its parent, created on first access. SummaryPage's AndroidView
     * returns this instance from its factory, so every composition of the preview box shows this
     * same container.
     */
    internal val container: FrameLayout by lazy {
        FrameLayout(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Starts CashierActivity through an explicit intent with the boolean extra fromOnboarding set
     * to true. It then finishes this activity, so Back from the cashier screen does not return to
     * onboarding.
     */
    internal fun startCashierActivity() {
        val intent = Intent()

        intent.setClass(this, CashierActivity::class.java)
        intent.putExtra("fromOnboarding", true)
        startActivity(intent)
        finish()
    }

    /**
     * One row of the analysis list. While isVisible is true it counts its own percentage from 0 to
     * 100, then swaps the spinner for a checked box, turns its text white and calls onFinish.
     * AnalyzeResultsPage staggers the rows through delayStart.
     */
    @Composable
    fun AiProgressItem(
        isVisible: Boolean,
        title: String,
        delayStart: Long = 0L,
        onFinish: () -> Unit = {},
    ) {
        // Decides the icon and the text colour. It is set only after the counter reaches 100 and
        // stays true while the row remains in composition.
        var isFinished by remember { mutableStateOf(false) }
        // Target percentage, stepped by the effect below. Because it is remembered, a row that is
        // hidden and shown again carries on from its last value instead of restarting at 0.
        var progressValue by remember { mutableFloatStateOf(0f) }
        // Smooths each jump of 2 points over a 150 ms linear tween. A new target arrives every 80
        // ms, before the previous tween ends, so the shown number climbs steadily and trails the
        // target a little.
        val animatedProgress by animateFloatAsState(
            targetValue = progressValue,
            animationSpec = tween(150, easing = LinearEasing),
            label = "progressAnim"
        )
        // Keyed on isVisible. Turning it false cancels the loop mid-count, and turning it true
        // waits delayStart again and resumes from the stored value. A row already at 100 skips the
        // loop, so onFinish runs once more.
        LaunchedEffect(isVisible) {
            if (isVisible) {
                delay(delayStart)
                // Takes 50 steps of 2 points, 80 ms apart, about 4000 ms after the start delay.
                // For example, delayStart 1500 finishes near 5500 ms.
                while (progressValue < 100f) {
                    delay(80)
                    progressValue += 2f
                }
                isFinished = true
                // Runs in the effect's coroutine right after isFinished is set, so the parent
                // learns of completion when the row already shows as done.
                onFinish()
            }
        }


        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            if (isFinished) {
                CircularCheckbox(true, enabled = false, size = 20.dp, onCheckedChange = {})
            } else {
                LoadingRing(size = 20.dp)
            }
            Spacer(Modifier.width(15.dp))
            // weight(1f) gives the title all the width the icon and spacer leave, which pushes the
            // percentage text to the right edge.
            Text(
                title,
                modifier = Modifier.weight(1f),
                color = if (isFinished) Color.White else Color(0xFF999999),
                fontSize = 15.sp
            )
            // toInt truncates the animated value, so the label can read 99% for a moment before
            // the tween lands on 100.
            Text(
                "${animatedProgress.toInt()}%",
                color = if (isFinished) Color.White else Color(0xFF999999),
                fontSize = 15.sp
            )
        }
    }

    /**
     * The CompositionLocalProvider makes a half-opacity white ripple the default indication for
     * every clickable below it that does not pass its own. Buttons that pass ripple(Color.Black)
     * or a null indication override it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            CompositionLocalProvider(
                LocalIndication provides ripple(
                    color = Color.White.copy(alpha = 0.5f)
                )
            ) {
                // OnboardContent is built from this activity and its result is invoked as the
                // composable body, so the content reaches the pages and internal members through
                // this instance.
                OnboardContent(this@OnboardActivity)()
            }
        }
    }

    /**
     * Step 1, sequenced by viewModel.firstStage. At 0 the gender question types; at 1 the gender
     * cards fade in and the age question types; at 2 the age labels fade in; at 3 Continue and
     * Skip fade in. gender and age hold 1-based choices, and 0 means unset. A card tap calls
     * onAction(true) once both answers are set; Continue checks both first, and Skip sends
     * onAction(false).
     */
    @Composable
    fun GenderAgePage(onAction: ((Boolean) -> Unit)? = null) {
        // Both gender cards target full opacity from stage 1 on.
        val maleAlpha by animateFloatAsState(if (viewModel.firstStage.intValue >= 1) 1.0f else 0.0f, animationSpec = tween(200, 0), label = "male")
        // Same target as the male card, but its tween waits 100 ms, so the second card starts
        // appearing just after the first.
        val femaleAlpha by animateFloatAsState(if (viewModel.firstStage.intValue >= 1) 1.0f else 0.0f, animationSpec = tween(200, 100), label = "female")
        val ageGroups = listOf("23岁以下", "23~35岁", "36~50岁", "50岁以上")
        // One Animatable per age group, in the same order as ageGroups. Remembered, so fade
        // progress survives while ageGroups is rebuilt on each recomposition.
        val alphas = remember { ageGroups.map { Animatable(0.0f) } }
        // Goes to 1 only from stage 3. The bottom clickables stay disabled until this value is
        // exactly 1, so the buttons cannot be tapped while hidden or half faded.
        val nextAlpha by animateFloatAsState(if (viewModel.firstStage.intValue >= 3) 1.0f else 0.0f, animationSpec = tween(200, 0), label = "next")
        // The composition is null until loading finishes. Until then the robot slot stays empty
        // and the layout does not wait for it.
        val logoComposition by rememberLottieComposition(RobotLottieSpec(), "robot/images")
        // Loops the robot forever; the LottieAnimation below reads logoAnimation.value, which is
        // the current progress.
        val logoAnimation = animateLottieCompositionAsState(logoComposition, iterations = LottieConstants.IterateForever)
        
        // Stage 2 fades the age options in one after another, then moves on to stage 3
        LaunchedEffect(viewModel.firstStage.intValue) {
            // Any stage other than 2 exits at once. Since the effect is keyed on the stage, moving
            // away from 2 also cancels a fade still running.
            if (viewModel.firstStage.intValue != 2) return@LaunchedEffect
            alphas.forEachIndexed { index, alpha ->
                delay(index.toLong())
                // Each label fades over 100 ms, and the loop waits for each fade, so the four run
                // back to back. That is about 400 ms, plus delay(index) waits of 0 to 3 ms.
                alpha.animateTo(1.0f, tween(100, easing = LinearEasing))
            }
            // Set only after the last fade returns, which is what lets nextAlpha start toward 1.
            viewModel.firstStage.intValue = 3
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title shows the step number 1 in white and "/" with viewModel.totalSteps in
            // grey.
            TitleToolbar(
                backgroundColor = Color(0xFF161719),
                title = {
                    Text(
                        buildAnnotatedString {
                            withStyle(SpanStyle(color = Color.White)) {
                                append("1")
                            }
                            withStyle(SpanStyle(color = Color(0xFF999999))) {
                                append("/${viewModel.totalSteps}")
                            }
                        },
                        fontSize = 20.sp
                    )
                }
            )
            Spacer(modifier = Modifier.height(25.dp))
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                LottieAnimation(
                    composition = logoComposition,
                    progress = { logoAnimation.value },
                    modifier = Modifier.size(55.dp)
                )
                Spacer(modifier = Modifier.width(10.dp))
                // genderAgeHint is passed as the bubble's content slot.
                ArrowBubbleView(content = genderAgeHint)
            }
            // weight(1.0f) gives the questions block all the height the toolbar, robot row and
            // bottom buttons leave, and centres the questions within it.
            Column(
                modifier = Modifier.fillMaxWidth().weight(1.0f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The text animates only while the stage is 0. onTypingEnd advances only from 0, so
                // a later callback cannot move the stage again.
                TypewriterText(
                    fullText = "请问您的性别是？",
                    textStyle = TextStyle(color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.SemiBold),
                    isActive = viewModel.firstStage.intValue >= 0,
                    charDelayMillis = 100L,
                    playAnimation = viewModel.firstStage.intValue == 0,
                    onTypingEnd = {
                        if (viewModel.firstStage.intValue == 0) {
                            viewModel.firstStage.intValue = 1
                        }
                    }
                )
                Spacer(modifier = Modifier.height(25.dp))
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 25.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // From stage 2 on, the card is drawn fully opaque without reading maleAlpha.
                    // At stages 0 and 1 it follows the animated value, which stays 0 before stage
                    // 1.
                    Row(
                        modifier = Modifier.height(50.dp)
                            .alpha(if (viewModel.firstStage.intValue > 1) 1.0f else maleAlpha)
                            .weight(1.0f)
                            .then(
                                if (viewModel.gender.intValue == 1) {
                                    // Selected look: a cyan border over a cyan-to-blue gradient at
                                    // 20% opacity. The unselected branch is a 10% white fill. Both
                                    // use the 25 dp pill that clip then applies to the touch and
                                    // ripple area.
                                    Modifier.border(1.dp, Color(0xFF5DF9E3), RoundedCornerShape(25.dp))
                                        .background(
                                            Brush.horizontalGradient(
                                                colors = listOf(
                                                    Color(0xFF5DF9E3).copy(alpha = 0.2f),
                                                    Color(0xFF383AFE).copy(alpha = 0.2f)
                                                )
                                            ),
                                            RoundedCornerShape(25.dp)
                                        )
                                } else {
                                    Modifier.background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(25.dp))
                                }
                            )
                            .clip(RoundedCornerShape(25.dp))
                            .clickable {
                                // Records gender 1. With an age already chosen it calls
                                // onAction(true) at once, so a user who picked age first moves on
                                // without pressing Continue. With age still 0 it only changes the
                                // highlight.
                                viewModel.gender.intValue = 1
                                if (viewModel.age.intValue != 0) {
                                    onAction?.invoke(true)
                                }
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "\uD83D\uDE4B\u200D\u2642\uFE0F",
                            color = Color.White,
                            fontSize = 24.sp
                        )
                        Spacer(modifier = Modifier.width(7.5.dp))
                        Text(
                            text = "男性",
                            color = Color.White,
                            fontSize = 18.sp
                        )
                    }
                    Spacer(modifier = Modifier.width(15.dp))
                    Row(
                        modifier = Modifier.height(50.dp)
                            .alpha(if (viewModel.firstStage.intValue > 1) 1.0f else femaleAlpha)
                            .weight(1.0f)
                            .then(
                                if (viewModel.gender.intValue == 2) {
                                    Modifier.border(1.dp, Color(0xFF5DF9E3), RoundedCornerShape(25.dp))
                                        .background(
                                            Brush.horizontalGradient(
                                                colors = listOf(
                                                    Color(0xFF5DF9E3).copy(alpha = 0.2f),
                                                    Color(0xFF383AFE).copy(alpha = 0.2f)
                                                )
                                            ),
                                            RoundedCornerShape(25.dp)
                                        )
                                } else {
                                    Modifier.background(Color.White.copy(alpha = 0.1f), RoundedCornerShape(25.dp))
                                }
                            )
                            .clip(RoundedCornerShape(25.dp))
                            .clickable {
                                // Same as the first card, storing gender 2 and moving on only if
                                // an age is already set.
                                viewModel.gender.intValue = 2
                                if (viewModel.age.intValue != 0) {
                                    onAction?.invoke(true)
                                }
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "\uD83D\uDE4B\u200D\u2640\uFE0F",
                            color = Color.White,
                            fontSize = 24.sp
                        )
                        Spacer(modifier = Modifier.width(7.5.dp))
                        Text(
                            text = "女性",
                            color = Color.White,
                            fontSize = 18.sp
                        )
                    }
                }
                Spacer(modifier = Modifier.height(65.dp))
                // Becomes active at stage 1 and starts typing 300 ms later, overlapping the
                // gender-card fades. Its end callback moves 1 to 2 only while the stage is still
                // 1, so a late callback cannot undo later progress.
                TypewriterText(
                    fullText = "请问您所处的年龄段是？",
                    textStyle = TextStyle(color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.SemiBold),
                    isActive = viewModel.firstStage.intValue >= 1,
                    startDelayMillis = 300L,
                    charDelayMillis = 100L,
                    playAnimation = viewModel.firstStage.intValue == 1,
                    onTypingEnd = {
                        if (viewModel.firstStage.intValue == 1) {
                            viewModel.firstStage.intValue = 2
                        }
                    }
                )
                // Two fixed columns, so the four age groups lay out as two rows of two.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier.fillMaxWidth().padding(25.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalArrangement = Arrangement.spacedBy(15.dp)
                ) {
                    items(ageGroups) { group ->
                        val index = ageGroups.indexOf(group)
                        // indexOf on the label equals the item's position because the four labels
                        // are distinct. It picks the matching Animatable and the stored age
                        // number.
                        val alpha = alphas[index]
                        Box(
                            modifier = Modifier.height(40.dp)
                                .clip(RoundedCornerShape(25.dp))
                                .border(1.dp, Color.Black.copy(alpha = 0.2f), RoundedCornerShape(25.dp))
                                .background(Brush.verticalGradient(
                                    colors = listOf(
                                        Color.Black.copy(alpha = 0.2f),
                                        Color.Black.copy(alpha = 0.2f)
                                    )
                                ))
                                .clickable {
                                    // Stores the group as index + 1 (first group 1, fourth group
                                    // 4), keeping 0 for unset. With a gender already chosen it
                                    // also calls onAction(true) directly.
                                    viewModel.age.intValue = index + 1
                                    if (viewModel.gender.intValue != 0) {
                                        onAction?.invoke(true)
                                    }
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // Only the label fades. The box's border, background and click area
                            // exist from the first frame, so an option can be tapped before its
                            // text is visible.
                            Text(
                                text = group,
                                modifier = Modifier.padding(10.dp).alpha(alpha.value),
                                color = Color.White,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }
                }
            }
            // Continue and Skip share one alpha, so they fade in together at stage 3.
            Column(
                modifier = Modifier.alpha(nextAlpha),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // clip comes before clickable so the ripple and touch shape follow the pill.
                // wrapContentSize comes last, so the text keeps its own size and is centred in the
                // 45 dp full-width area.
                Text(
                    text = "继续",
                    modifier = Modifier.padding(horizontal = 15.dp)
                        .height(45.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(25.dp))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(color = Color.Black),
                            enabled = nextAlpha == 1.0f
                        ) {
                            // Checks gender, then age, and shows a toast for the first one
                            // missing. For example, gender chosen with age 0 shows the age prompt
                            // and does not advance.
                            if (viewModel.gender.intValue == 0) {
                                showToast("请选择您的性别")
                                return@clickable
                            }
                            if (viewModel.age.intValue == 0) {
                                showToast("请选择您的年龄段")
                                return@clickable
                            }
                            onAction?.invoke(true)
                        }
                        .background(
                            Brush.horizontalGradient(
                                colors = listOf(Color(0xFF5DF9E3), Color(0xFF383AFE))
                            ),
                            RoundedCornerShape(25.dp)
                        )
                        .wrapContentSize(),
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(modifier = Modifier.height(15.dp))
                Text(
                    text = "跳过",
                    modifier = Modifier.fillMaxWidth()
                        .wrapContentWidth()
                        .clickable(
                            interactionSource = null,
                            indication = null,
                            enabled = nextAlpha == 1.0f
                        ) {
                            // Skip reports false without checking answers. That is the same value
                            // the later pages send from their back controls; the receiver of
                            // onAction decides what it means here.
                            onAction?.invoke(false)
                        },
                    color = Color.White,
                    fontSize = 17.sp
                )
                Spacer(modifier = Modifier.height(25.dp))
            }
        }
    }

    // Usage survey page: the two answers and the bottom buttons fade in one after
    // another once the question has finished typing.
    @Composable
    fun LipSyncUsagePage(onAction: ((Boolean) -> Unit)? = null) {
        // sureAlpha, notAlpha and nextAlpha all target 1 once secondStage reaches 1. Their delays
        // of 0, 200 and 400 ms stagger them, and all three end about 600 ms after the question
        // finishes typing.
        val sureAlpha by animateFloatAsState(
            if (viewModel.secondStage.intValue >= 1) 1f else 0f,
            tween(400, 0),
            label = "sure"
        )
        val notAlpha by animateFloatAsState(
            if (viewModel.secondStage.intValue >= 1) 1f else 0f,
            tween(400, 200),
            label = "not"
        )
        // When this fade settles, the listener sets the stage to 2. From then on the answer pills
        // ignore their own alphas and draw opaque, and the bottom buttons read nextAlpha as
        // exactly 1.
        val nextAlpha by animateFloatAsState(
            if (viewModel.secondStage.intValue >= 1) 1f else 0f,
            tween(200, 400),
            label = "next",
            finishedListener = {
                viewModel.secondStage.intValue = 2
            }
        )
        // The robot animation for this page, loaded from the same spec and image folder the other
        // pages use.
        val composition by rememberLottieComposition(RobotLottieSpec(), imageAssetsFolder = "robot/images")
        val progress = animateLottieCompositionAsState(
            composition,
            iterations = LottieConstants.IterateForever
        )

        val textColor = Color.White
        val primaryColor = Color(0xFF5DF9E3) // 4284348899
        val secondaryColor = Color(0xFF383AFE) // 4281875198
        // One 25 dp value serves both as the pill corner radius and as the vertical gap between
        // blocks.
        val cornerRadius = 25.dp

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title shows step 2 over totalSteps, and the toolbar's back action reports
            // onAction(false).
            TitleToolbar(
                title = {
                    Text(
                        text = buildAnnotatedString {
                            withStyle(style = SpanStyle(color = textColor)) {
                                append("2")
                            }
                            withStyle(style = SpanStyle(color = Color(0xFF999999))) {
                                append("/${viewModel.totalSteps}")
                            }
                        },
                        fontSize = 20.sp
                    )
                },
                backgroundColor = Color(0xFF161719),
                onBack = {
                    onAction?.let {
                        it(false)
                    }
                }
            )
            Spacer(modifier = Modifier.height(cornerRadius))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
            ) {
                LottieAnimation(
                    composition,
                    progress = { progress.progress },
                    modifier = Modifier.size(55.dp)
                )
                Spacer(modifier = Modifier.width(10.dp))
                // The bubble content is built inline here, as a padded, grey-tinted column holding
                // one row that calls experienceHint().
                ArrowBubbleView {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.Gray.copy(.3f))
                            .padding(10.dp)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            experienceHint()
                        }
                    }
                }
            }
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The question types out only at stage 0. The guard in onTypingEnd lets a later
                // finish callback move 0 to 1 but never pull stage 2 back to 1.
                TypewriterText(
                    fullText = "请问您平时是否会做口播视频？",
                    textStyle = TextStyle(
                        color = textColor,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
                    isActive = viewModel.secondStage.intValue >= 0,
                    charDelayMillis = 100,
                    playAnimation = viewModel.secondStage.intValue == 0,
                    onTypingEnd = {
                        if (viewModel.secondStage.intValue == 0) {
                            viewModel.secondStage.intValue = 1
                        }
                    },
                )
                Spacer(modifier = Modifier.height(cornerRadius))
                // First answer. Height is fixed at 50 dp before the horizontal padding, so the
                // pill is inset 20 dp from each side. Until stage 2 its opacity follows sureAlpha.
                Box(
                    modifier = Modifier
                        .height(50.dp)
                        .alpha(if (viewModel.secondStage.intValue > 1) 1f else sureAlpha)
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth()
                        .then(
                            if (viewModel.usage.intValue == 1) {
                                Modifier
                                    .border(
                                        1.dp,
                                        primaryColor,
                                        shape = RoundedCornerShape(cornerRadius)
                                    )
                                    .background(
                                        Brush.horizontalGradient(
                                            listOf(
                                                primaryColor.copy(0.2f),
                                                secondaryColor.copy(0.2f)
                                            )
                                        ),
                                        shape = RoundedCornerShape(cornerRadius)
                                    )
                            } else {
                                Modifier.background(
                                    Color.White.copy(0.1f),
                                    shape = RoundedCornerShape(cornerRadius)
                                )
                            }
                        )
                        .clip(RoundedCornerShape(cornerRadius))
                        .clickable {
                            // Stores answer 1 and reports onAction(true) immediately. There is no
                            // second answer to wait for on this page.
                            viewModel.usage.intValue = 1
                            onAction?.let {
                                it(true)
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "会",
                        color = textColor,
                        fontSize = 18.sp
                    )
                }
                Spacer(modifier = Modifier.height(cornerRadius))
                // Second answer, the same pill with its modifiers in a different order.
                // fillMaxWidth before padding still yields a full-width pill inset 20 dp, and it
                // follows notAlpha until stage 2.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(if (viewModel.secondStage.intValue > 1) 1f else notAlpha)
                        .padding(horizontal = 20.dp)
                        .height(50.dp)
                        .then(
                            if (viewModel.usage.intValue == 2) {
                                Modifier
                                    .border(
                                        1.dp,
                                        primaryColor,
                                        shape = RoundedCornerShape(cornerRadius)
                                    )
                                    .background(
                                        Brush.horizontalGradient(
                                            listOf(
                                                primaryColor.copy(0.2f),
                                                secondaryColor.copy(0.2f)
                                            )
                                        ),
                                        shape = RoundedCornerShape(cornerRadius)
                                    )
                            } else {
                                Modifier.background(
                                    Color.White.copy(0.1f),
                                    shape = RoundedCornerShape(cornerRadius)
                                )
                            }
                        )
                        .clip(RoundedCornerShape(cornerRadius))
                        .clickable {
                            // Stores answer 2 and advances at once, like the first pill.
                            viewModel.usage.intValue = 2
                            onAction?.let {
                                it(true)
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "不会",
                        color = textColor,
                        fontSize = 18.sp
                    )
                }

            }
            Column(
                modifier = Modifier
                    .alpha(nextAlpha),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both bottom texts read this flag, so they become tappable together only once the
                // fade has fully reached 1.
                val enabled = nextAlpha == 1f
                val interactionSource = remember { MutableInteractionSource() }
                Text(
                    text = "继续",
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .height(45.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(cornerRadius))
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(color = Color.Black),
                            enabled = enabled
                        ) {
                            // Continue needs an answer. With usage 0 it shows a toast and stays;
                            // otherwise it reports onAction(true).
                            if (viewModel.usage.intValue == 0) {
                                showToast("请选择您的使用经验")
                            } else {
                                onAction?.let {
                                    it(true)
                                }
                            }
                        }
                        .background(
                            Brush.horizontalGradient(listOf(primaryColor, secondaryColor)),
                            shape = RoundedCornerShape(cornerRadius)
                        )
                        .wrapContentSize(),
                    color = textColor,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(modifier = Modifier.height(15.dp))
                Text(
                    text = "跳过",
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentWidth()
                        .clickable(
                            interactionSource = null,
                            indication = null,
                            enabled = enabled
                        ) {
                            // Skip reports true, advancing like Continue but leaving usage as it
                            // is, possibly 0.
                            onAction?.let {
                                it(true)
                            }
                        },
                    color = textColor,
                    fontSize = 17.sp,
                )
                Spacer(modifier = Modifier.height(cornerRadius))
            }
        }
    }

    /**
     * The direction page moves through viewModel.thirdStage. Stage 0 is hidden and 1 types the
     * question. Stage 2 fades in the options, 3 fades in the buttons, and 4 means the buttons are
     * ready.
     */
    //region LipSyncDirectionPage
    @Composable
    fun LipSyncDirectionPage(
        isVisible: Boolean, // 当前页面是否可见
        onAction: ((flag: Boolean) -> Unit)? = null,
    ) {
        // 问题
        val questions = listOf(
            "直播带货",
            "情感类",
            "知识类",
            "资讯类",
            "其他"
        )

        // One Animatable per direction option, in questions order, each starting at 0. Remembered,
        // so fade progress survives recomposition.
        val optionAlphas = remember {
            List(questions.size) { Animatable(0f) }
        }
        // Fades the buttons over 200 ms once stage 3 is reached. When the fade settles the
        // listener sets stage 4, and Continue and Skip are enabled only while the value is exactly
        // 1.
        val nextAlpha by animateFloatAsState(
            targetValue = if (viewModel.thirdStage.intValue >= 3)
                1f else 0f,
            animationSpec = tween(
                durationMillis = 200,
            ),
            label = "next",
            finishedListener = { _ ->
                viewModel.thirdStage.intValue = 4
            }
        )

        val composition by rememberLottieComposition(
            RobotLottieSpec(),
            "robot/images"
        )

        // 加载动画，无限循环
        val progress by animateLottieCompositionAsState(
            composition,
            iterations = Int.MAX_VALUE
        )

        // The sequence starts only when the page is shown and only from stage 0. A page that
        // already advanced is not reset or retyped when it becomes visible again.
        LaunchedEffect(isVisible) {
            // 页面可见时进入第一阶段
            if (isVisible && viewModel.thirdStage.intValue == 0) {
                viewModel.thirdStage.intValue = 1
            }
        }

        // 第二阶段：逐个显示选项
        LaunchedEffect(viewModel.thirdStage.intValue) {
            // The effect restarts on every stage change, so leaving stage 2 cancels an unfinished
            // fade.
            if (viewModel.thirdStage.intValue != 2) {
                return@LaunchedEffect
            }

            // 遍历透明度
            optionAlphas.forEachIndexed { i, it ->
                // 延时
                delay(i.toLong())
                // Each option fades over 100 ms and the loop waits for it. The five options take
                // about 500 ms, plus delays of 0 to 4 ms.
                it.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 100,
                        easing = LinearEasing
                    )
                )
            }

            // 阶段改变
            viewModel.thirdStage.intValue = 3


        }

        // 屏幕
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // The title shows step 3 over totalSteps in the same two-colour style as the other
            // steps.
            TitleToolbar(
                title = {
                    Text(
                        text = buildAnnotatedString {

                            withStyle(
                                style = SpanStyle(
                                    color = Color.White
                                )
                            ) {
                                append("3")
                            }

                            withStyle(
                                style = SpanStyle(
                                    color = Color(0xFF999999)
                                )
                            ) {
                                append("/${viewModel.totalSteps}")
                            }

                        },
                        fontSize = 20.sp,
                    )
                },
                backgroundColor = Color(0xFF161719),
                onBack = {
                    // 返回上一页
                    onAction?.invoke(false)
                },
            )

            Spacer(modifier = Modifier.height(25.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                LottieAnimation(
                    composition = composition,
                    progress = { progress },
                    modifier = Modifier
                        .size(55.dp)
                )

                Spacer(modifier = Modifier.width(10.dp))

                // The bubble shows the direction hint.
                ArrowBubbleView(content = directionHint)
            }

            Column(
                modifier = Modifier.fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // 定制数字人/制作口播视频的方向是？

                TypewriterText(
                    fullText = "定制数字人/制作口播视频的方向是？",
                    modifier = Modifier.padding(horizontal = 40.dp),
                    textStyle = TextStyle(
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                    ),
                    isActive = viewModel.thirdStage.intValue >= 1,
                    charDelayMillis = 100L,
                    playAnimation = viewModel.thirdStage.intValue == 1,
                ) {
                    // Moves 1 to 2 only while the stage is still 1, so a typing-end signal that
                    // arrives later cannot pull the page back to option fading.
                    if (viewModel.thirdStage.intValue == 1) {
                        viewModel.thirdStage.intValue = 2
                    }
                }

                Spacer(modifier = Modifier.height(10.dp))

                // 列表
                questions.forEach {
                    Spacer(modifier = Modifier.height(15.dp))

                    // From stage 3 on, every option is drawn opaque. Before that, each uses its
                    // own Animatable, found through the label's index, which equals its position
                    // because the five labels are distinct.
                    val realAlpha = if (viewModel.thirdStage.intValue > 2) 1f else optionAlphas[questions.indexOf(it)].value

                    // 内容是否为选中
                    val isContentSelect = viewModel.direction.value.contains(it)

                    // 背景模型 边框
                    var bgModifier = if (isContentSelect) Modifier.border(
                        width = 1.dp,
                        color = Color(0xFF5DF9E3),
                        shape = RoundedCornerShape(25.dp)
                    ).background(
                        brush =
                            Brush.horizontalGradient(
                                listOf(
                                    Color(0xFF5DF9E3)
                                        .copy(alpha = 0.2f),
                                    Color(0xFF383AFE)
                                        .copy(alpha = 0.2f)
                                )
                            ),
                        shape = RoundedCornerShape(25.dp)
                    ) else Modifier.background(
                        color = Color.White.copy(alpha = 0.1f),
                        shape = RoundedCornerShape(25.dp)
                    )


                    // 选项
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .alpha(realAlpha)
                            .padding(horizontal = 20.dp)
                            .height(50.dp)
                            .then(bgModifier)
                            .clip(RoundedCornerShape(25.dp))
                            .clickable {
                                // 选中事件
                                viewModel.selectDirection(it)

                            },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {

                        // A tap passes the label to viewModel.selectDirection. The highlighted
                        // border and the checkbox are both read from
                        // viewModel.direction.value.contains(label), so they change together with
                        // whatever that call stores. The row lays out a 30 dp lead, the label, a
                        // flexible spacer, the checkbox and a 20 dp trail, which keeps the
                        // checkbox at the right edge.
                        Spacer(modifier = Modifier.width(30.dp))

                        Text(
                            text = it,
                            color = Color.White,
                            fontSize = 18.sp,
                        )

                        Spacer(modifier = Modifier.weight(1f))

                        // 如果选中
                        CircularCheckbox(checked = viewModel.direction.value.contains(it))

                        Spacer(modifier = Modifier.width(20.dp))

                    }
                }
            }

            // 底部
            Column(
                modifier = Modifier.alpha(nextAlpha),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // 继续按钮
                Text(
                    text = "继续",
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(horizontal = 15.dp)
                        .height(45.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(25.dp))
                        .clickable(
                            interactionSource = remember {
                                MutableInteractionSource()
                            },
                            indication = ripple(
                                color = Color.Black
                            ),
                            enabled = nextAlpha == 1f,
                        ) {
                            // 未选择时提示
                            if (viewModel.direction.value.isEmpty()) {
                                // Continue needs at least one direction; an empty selection shows
                                // this toast and keeps the page.
                                showToast("请选择问题答案")
                                return@clickable
                            }

                            // 可以跳转
                            onAction?.invoke(true)

                        }
                        .background(
                            brush = Brush.horizontalGradient(
                                listOf(
                                    Color(0xFF5DF9E3),
                                    Color(0xFF383AFE)
                                )
                            ),
                            shape = RoundedCornerShape(25.dp)
                        )
                        .wrapContentSize(),
                )

                Spacer(modifier = Modifier.height(15.dp))

                // 跳过按钮
                Text(
                    text = "跳过",
                    color = Color.White,
                    fontSize = 17.sp,
                    modifier = Modifier.fillMaxWidth().wrapContentWidth()
                        .clickable(
                            interactionSource = null,
                            indication = null,
                            enabled = nextAlpha == 1f
                        ) {
                            // Skip reports true, advancing without any direction chosen.
                            onAction?.invoke(true)
                        }
                )

                Spacer(modifier = Modifier.height(25.dp))


            }

        }


    }
    //endregion

    // Onboarding step 5: summary page with the feature list, the video preview and the start button.
    @Composable
    fun SummaryPage(state: PagerState, onAction: ((Boolean) -> Unit)? = null) {
        // The lifecycle owner of this composition, handed to SummaryPageEffect together with the
        // pager state.
        val owner = LocalLifecycleOwner.current
        val summaryList = listOf("告别反复录制", "告别僵硬背诵", "定制您的数字人", "快速生成口播", "操作简单易懂", "海量模版可供使用")
        // One Animatable per summary line, in summaryList order, each starting at 0 and remembered
        // across recompositions.
        val alphaList = remember {
            List(summaryList.size) { index ->
                Animatable(0f)
            }
        }
        val composition by rememberLottieComposition(RobotLottieSpec(), imageAssetsFolder = "robot/images")
        val progress by animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever)

        // While fiveStage is 1 the list items fade in one after another, then the stage moves on to 2.
        LaunchedEffect(viewModel.fiveStage.intValue) {
            // Runs only at stage 1; any other stage returns. Because the effect is keyed on the
            // stage, leaving 1 cancels a fade in progress.
            if (viewModel.fiveStage.intValue != 1) return@LaunchedEffect
            for ((i, alpha) in alphaList.withIndex()) {
                // Each line waits 0, 10, ... 50 ms and then fades over 600 ms, one after another.
                // All six take about 3600 + 150 = 3750 ms before the stage becomes 2.
                delay(i * 10L)
                alpha.animateTo(1f, tween(600, easing = LinearEasing))
            }
            // Marks the fade as finished. The stage is set to 1 only on the first visit of the
            // summary page, so the fade runs once.
            viewModel.fiveStage.intValue = 2
        }
        // Sets fiveStage to 1 and plays the sample video while the summary (page 4) is shown,
        // pauses it on other pages and follows the activity's lifecycle.
        SummaryPageEffect(owner, state)
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // The title shows step 5 over totalSteps. The trailing lambda passed to TitleToolbar
            // reports onAction(false).
            TitleToolbar(backgroundColor = Color(0xFF161719), title = {
                Text(
                    buildAnnotatedString {
                        withStyle(SpanStyle(Color.White)) {
                            append("5")
                        }
                        withStyle(SpanStyle(Color(0xFF999999))) {
                            append("/${viewModel.totalSteps}")
                        }
                    }, fontSize = 20.sp
                )
            }) {
                onAction?.invoke(false)
            }
            Spacer(modifier = Modifier.height(50.dp))
            LottieAnimation(
                composition = composition,
                progress = { progress },
                modifier = Modifier.size(80.dp)
            )
            Spacer(modifier = Modifier.height(40.dp))
            Text(
                text = "我们可以帮你解决...",
                modifier = Modifier.padding(horizontal = 40.dp),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            // Two columns for six entries, so three rows. Each entry's tick icon and label read
            // the same Animatable and fade together.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp, bottom = 25.dp)
                    .padding(horizontal = 30.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                itemsIndexed(summaryList, key = null) { index, it ->
                    Row(modifier = Modifier.padding(10.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = painterResource(R.drawable.icon_tick),
                            contentDescription = null,
                            tint = Color.White,
                            modifier = Modifier
                                .size(18.dp)
                                .alpha(alphaList[index].value)
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        Text(
                            text = it,
                            modifier = Modifier
                                .alpha(alphaList[index].value),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
            // A 30 dp-inset box with a 1.25 width-to-height ratio. The container fills it, and a
            // 30 dp gradient strip across the top labels its left and right halves with two
            // equally weighted texts.
            Box(modifier = Modifier
                .padding(horizontal = 30.dp)
                .rounded(15f)
                .aspectRatio(1.25f)) {
                // The factory returns the activity's container rather than a new view, so this box
                // always shows that one FrameLayout.
                AndroidView(factory = { container }, modifier = Modifier.fillMaxSize())
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(30.dp)
                        .align(Alignment.TopCenter)
                        .background(
                            Brush.verticalGradient(listOf(Color(0xFF161719).copy(alpha = 0.8f), Color(0xFF161719).copy(alpha = 0f)))
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "原视频", modifier = Modifier.weight(1f), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center
                    )
                    Text(
                        text = "AI口播视频", modifier = Modifier.weight(1f), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center
                    )
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            // The start button has no enabled flag, so it works before the list fade ends. A tap
            // calls viewModel.sendEvent() and then onAction(true), in that order.
            Text(
                text = "开启智能AI之旅",
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .height(45.dp)
                    .fillMaxWidth()
                    .rounded(25f)
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = ripple(color = Color.Black)) {
                        viewModel.sendEvent()
                        onAction?.invoke(true)
                    }
                    .background(Brush.horizontalGradient(listOf(Color(0xFF5DF9E3), Color(0xFF383AFE))), RoundedCornerShape(25.dp))
                    .wrapContentSize(),
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.height(40.dp))
        }
    }

    /**
     * Analysis screen. When isVisible turns true, six AiProgressItem rows start 300 ms apart, and
     * each marks its own flag in progressStates when done. Once every flag is set, a try button
     * fades in. The toolbar's back action reports onAction(false).
     */
    @Composable
    fun AnalyzeResultsPage(isVisible: Boolean, onAction: ((Boolean) -> Unit)? = null) {
        val progressItems = listOf(
            "专属AI功能正在部署",
            "Lora底秩自适应模型",
            "ControlNet精细化控制",
            "VideoDiff动图视频扩散算法",
            "OmniHuman-1 模型",
            "GAN 模型(生成对抗网络)"
        )

        // One flag per item, in the same order as progressItems, so an item's onFinish can set the
        // flag at its own index. Kept in remember so finished items stay marked across
        // recompositions.
        val progressStates = remember {
            mutableStateListOf<Boolean>().apply {
                progressItems.forEach { add(false) }
            }
        }

        // Gate for the try button. Once set it stays true while this page remains in composition.
        var isLoadingVisible by remember { mutableStateOf(false) }

        // The key is a new copy of the flags, so the effect restarts whenever any flag changes. It
        // shows the button 200 ms after the last row finishes; for example, the sixth row done
        // near 5.5 s shows the button near 5.7 s, followed by an 800 ms fade.
        LaunchedEffect(progressStates.toList()) {
            if (progressStates.all { it }) {
                delay(200)
                isLoadingVisible = true
            }
        }

        val composition by rememberLottieComposition(RobotLottieSpec(), imageAssetsFolder = "robot/images")

        // 连接 Lottie
        val state = animateLottieCompositionAsState(
            composition = composition,
            iterations = LottieConstants.IterateForever,
        )

        // UI
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TitleToolbar(
                title = {},
                backgroundColor = Color(0xFF161719),
                onBack = { onAction?.invoke(false) }
            )

            Spacer(modifier = Modifier.height(50.dp))

            LottieAnimation(
                composition = composition,
                progress = { state.progress },
                modifier = Modifier.size(80.dp)
            )

            Spacer(modifier = Modifier.height(40.dp))

            Text(
                text = "正在解析您的基本信息",
                modifier =  Modifier.padding(horizontal = 40.dp),
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                color = Color.White,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(50.dp))

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // index * 300L gives starts of 0, 300, ... 1500 ms. All rows share isVisible, so
                // hiding the page pauses every counter at once.
                progressItems.forEachIndexed { index, item ->
                    AiProgressItem(
                        isVisible = isVisible,
                        title = item,
                        delayStart = index * 300L,
                        onFinish = { progressStates[index] = true }
                    )
                }
            }

            Spacer(modifier = Modifier.weight(1f))

            // AnalyzeResultsTryButton receives onAction unchanged, so its taps report through the
            // same callback as the toolbar.
            AnimatedVisibility(
                visible = isLoadingVisible,
                enter = fadeIn(animationSpec = tween(800))
            ) {
                AnalyzeResultsTryButton(onAction)
            }

            Spacer(modifier = Modifier.height(40.dp))
        }
    }

    /**
     * Once visible, runs a three-pass percentage animation and then reports onAction(true). All
     * timing comes from one random wait chosen for this composition.
     */
    @Composable
    fun ConclusionPage(
        isVisible: Boolean = false,
        onAction: ((Boolean) -> Unit)? = null
    ) {
        val animationProgress = remember { Animatable(0f) }
        // A random integer from 1000 to 5000 inclusive, picked on first composition and kept while
        // the page stays composed. It sets the pause directly and, through totalTime, the length
        // of each tween.
        val waitTimeMillis = remember {
            // 1000,5000
            (1000..5000).random()
        }
        val composition by rememberLottieComposition(RobotLottieSpec(), imageAssetsFolder = "robot/images")
        val animationState = animateLottieCompositionAsState(composition, iterations = LottieConstants.IterateForever,

            )
        LaunchedEffect(isVisible) {
            if (isVisible) {
                // Worked example: a wait of 3000 gives totalTime 2000, time1 760, time2 1300 and
                // time3 1000. The whole run lasts about 760 + 1300 + 3000 + 1000 = 6060 ms.
                val totalTime = (waitTimeMillis / 1.5).roundToInt()

                val time1 = (totalTime * 0.38).toInt()
                // Every pass snaps back to 0 before animating. The bar rises to 80%, drops and
                // rises to 65%, holds, then drops and rises to 100%.
                animationProgress.snapTo(0f)
                animationProgress.animateTo(0.8f, animationSpec = tween(time1))
                val time2 = (totalTime * 0.65).toInt()
                animationProgress.snapTo(0f)
                animationProgress.animateTo(0.65f, animationSpec = tween(time2))
                // Holds at 65% for the full random wait.
                delay(waitTimeMillis.toLong())
                val time3 = (totalTime * 0.5).toInt()

                animationProgress.snapTo(0f)
                animationProgress.animateTo(1f, animationSpec = tween(time3))
                // onAction(true) is invoked only while this effect's coroutine has not been
                // cancelled. A change of isVisible restarts the effect, and the next visible run
                // begins again from 0.
                if (isActive) {
                    onAction?.invoke(true)
                }
            }
        }
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The toolbar action calls onAction(false) at once, without waiting for the run to finish.
            TitleToolbar({}, backgroundColor = Color(0xFF161719)) {
                onAction?.invoke(false)
            }
            Spacer(modifier = Modifier.height(50.dp))
            LottieAnimation(
                composition = composition, progress = {
                    animationState.progress
                },
                modifier = Modifier.size(80.dp)
            )
            Spacer(modifier = Modifier.height(40.dp))

            Text(
                "使用AI创作工作，能快速帮您生成专属AI数字人，轻松搞定各种口播视频！",
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(horizontal = 40.dp),
                color = Color.White,
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.height(80.dp))

            // value times 100, truncated; for example, 0.655 shows 65%.
            Text(
                "${animationProgress.value.times(100).toInt()}%",
                color = Color.White,
                fontSize = 24.sp
            )

            Spacer(modifier = Modifier.height(20.dp))

            // The bar and the percentage text read the same Animatable, so they always show the
            // same progress.
            HorizontalProgressBar(
                animationProgress.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 35.dp),
            )
            Spacer(modifier = Modifier.height(15.dp))
            Text(
                "正在进入AI",
                color = Color(0xFF999999),
                fontSize = 14.sp
            )
        }
    }

    /**
     * Returns state.value. Read during composition, it makes the caller recompose when the value
     * changes.
     */
    private fun floatFromState(state: State<Float>): Float {
        return state.value
    }

    /**
     * Returns the loaded composition, or null while it is still loading or if loading failed.
     */
    private fun compositionValue(result: LottieCompositionResult): LottieComposition? {
        return result.value
    }

    /**
     * A LottieAnimationState is a State<Float> whose value is its progress, so this returns the
     * same number as state.progress.
     */
    internal fun floatFromAnimationState(state: LottieAnimationState): Float {
        return state.value
    }
}
