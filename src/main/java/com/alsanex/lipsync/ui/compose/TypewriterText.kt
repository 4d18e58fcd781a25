package com.alsanex.lipsync.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import kotlinx.coroutines.delay

/**
 * Typewriter effect text composable with guaranteed layout stability
 * Uses the "ghost text + overlay" technique:
 * - Full text is rendered (invisible) to reserve exact layout space
 * - Visible text is overlaid on top
 * This ensures layout is already known from first frame.
 *
 * Timing control:
 * - Initial delay: waits for startDelayMillis before typing begins
 * - Loop: types characters at charDelayMillis interval
 * Typing status is reported via onTypingEnd callback for external control.
 *
 * @param fullText The complete text to display
 * @param modifier Modifier for the composable
 * @param textStyle Text style to apply
 * @param isActive When true, starts typing animation
 * @param startDelayMillis Milliseconds to wait before the first character appears
 * @param charDelayMillis Milliseconds to wait between each character appearance (animation speed)
 * @param restartKey Optional key to force restart animation when it changes
 * @param playAnimation When false, skip animation and show full text immediately
 * @param onTypingEnd Callback when all characters have been displayed
 */
@Composable
fun TypewriterText(
    fullText: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = LocalTextStyle.current,
    isActive: Boolean = false,
    startDelayMillis: Long = 0L,
    charDelayMillis: Long = 1L,
    restartKey: Int? = null,
    playAnimation: Boolean = true,
    onTypingEnd: () -> Unit = {}
) {
    // Store the current visible character count in state
    // Reset when fullText changes, starting from 0 (or fullText.length if not animating)
    val visibleChars = remember(fullText) { mutableIntStateOf(if (playAnimation) 0 else fullText.length) }

    // Run the typing animation while active; restarts when text, restartKey or playAnimation change
    if (isActive) {
        // This effect exists only while isActive is true. Turning it off cancels the coroutine,
        // and turning it back on starts typing again from zero.
        LaunchedEffect(fullText, restartKey, playAnimation) {
            // Even without animation, onTypingEnd is still reported once for each launch of this
            // effect.
            if (!playAnimation) {
                // Skip animation: show all text immediately
                visibleChars.intValue = fullText.length
                onTypingEnd()
                return@LaunchedEffect
            }

            // Reset to start of animation
            visibleChars.intValue = 0

            // Initial delay before typing starts
            delay(startDelayMillis)

            // Type out each character
            for (index in fullText.indices) {
                // Delay before showing each character
                delay(charDelayMillis)
                // The count is index + 1, so after the last character it equals fullText.length
                // and the substring below stays in range. For "abc" the count goes 1, 2, 3. Empty
                // text skips the loop and ends right after the start delay.
                visibleChars.intValue = index + 1
            }

            // Report completion
            onTypingEnd()
        }
    } else {
        // When not active, show no text
        visibleChars.intValue = 0
    }

    // Both texts are aligned top-start, so the overlay begins where the ghost text does. The box
    // takes its size from the full ghost text.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // 1. Ghost text (invisible, but reserves layout space)
        Text(
            text = fullText,
            style = textStyle.copy(color = Color.Transparent)
        )

        // 2. Overlay visible text (updated via animation)
        Text(
            text = fullText.substring(0, visibleChars.intValue),
            style = textStyle
        )
    }
}
