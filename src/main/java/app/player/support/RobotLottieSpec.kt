package app.player.support

import com.airbnb.lottie.compose.LottieCompositionSpec

/**
 * The onboarding robot animation, read from the app's assets; its image assets, if any, sit in
 * "robot/images".
 */
fun RobotLottieSpec(): LottieCompositionSpec = LottieCompositionSpec.Asset("robot/robot.json")
