/*
 * Composes the preview inside an inline ConstraintLayout: an image constrained to all four parent
 * edges and, when the subtitle flag is set, an outlined caption pinned near its bottom. Each
 * composition marks the content tracker that the measure policy reads, then rebuilds the
 * constraints from scratch. After the composition is committed, it clones them into a
 * RawConstraintSet. The first set becomes both animation endpoints, and later sets go through the
 * channel to the animating side.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.alsanex.lipsync.ui.activity

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import coil.compose.AsyncImage
import com.alsanex.lipsync.ui.compose.OutlinedStrokeText
import kotlinx.coroutines.channels.Channel

/**
 * The preview content as the animated form of the inline ConstraintLayout composes it (library
 * internals, hence the suppression); EditTemplateActivity composes EditWorkScreenConstraintContent.
 */
internal class ConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val activity: EditTemplateActivity
) {
    @Composable
    fun Content() {
        // Writing the tracker invalidates ConstraintMeasurePolicy, which reads it, so every
        // recomposition of this content leads to a new measure.
        contentTracker.value = Unit
        // Only the first composition moves the source from Unknown to Content; a source already
        // set elsewhere is left unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        with(scope) {
            // Clears the references and constraints recorded by the previous composition so they
            // do not pile up across recompositions.
            reset()
            val (videoCover, textRef) = createRefs()

            AsyncImage(
                model = (activity.viewModel.digitalInfo.value as Pair<*, *>).second as String,
                contentDescription = "digital img",
                modifier = Modifier.constrainAs(videoCover) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
                contentScale = ContentScale.Inside
            )

            // The cast throws unless the flag holds a Boolean; when it is false, no caption is
            // composed.
            if (activity.viewModel.subtitlesFlag.value as Boolean) {
                OutlinedStrokeText(
                    Modifier
                        .height(25.dp)
                        .constrainAs(textRef) {
                            // The caption sits 15dp above the parent bottom and is 6dp narrower
                            // than the image on each side.
                            bottom.linkTo(parent.bottom, margin = 15.dp)
                            start.linkTo(videoCover.start, margin = 6.dp)
                            end.linkTo(videoCover.end, margin = 6.dp)
                            width = Dimension.fillToConstraints
                        },
                    activity.viewModel.textInfo.value as String,
                    fontSize = 15.sp
                )
            }

            SideEffect {
                // The clone is a snapshot, so later edits to the container do not change a set
                // already handed out.
                val set = RawConstraintSet(containerObject.clone())
                // Once both endpoints exist, new sets go only to the channel; trySend does not
                // suspend inside SideEffect.
                if (start.value != null && end.value != null) {
                    channel.trySend(set)
                } else {
                    // On the first pass both endpoints get the same set, so the animation starts
                    // with nothing to interpolate.
                    start.value = set
                    end.value = start.value
                }
            }
        }
    }
}
