package com.alsanex.lipsync.ui.activity

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.AsyncImage
import com.alsanex.lipsync.ui.compose.OutlinedStrokeText
import kotlin.Pair
import kotlin.jvm.internal.Lambda

internal class EditWorkScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val activity: EditTemplateActivity,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    @Composable
    public override operator fun invoke(composer: Composer, changed: Int) {
        contentTracker.value = Unit
        // Hash taken before reset, so the end of composition can tell whether helper constraints
        // changed.
        val helpers = scope.getHelpersHashCode()
        scope.reset()
        val (digitalImage, subTitlesText) = scope.createRefs()
        // Throws if digitalInfo is not a Pair whose second element is a String; that element is
        // the image model.
        val digitalImg = (activity.viewModel.digitalInfo.value as Pair<*, *>).second as String
        AsyncImage(
            model = digitalImg,
            contentDescription = "digital img",
            contentScale = ContentScale.Inside,
            modifier = scope.run {
                Modifier.constrainAs(
                    digitalImage,
                    DigitalImageConstraint
                )
            })
        val isSubtitle = activity.viewModel.subtitlesFlag.value
        // The subtitle ref is always created but only constrained when the flag is set.
        if (isSubtitle) {
            val text = activity.viewModel.textInfo.value as String
            OutlinedStrokeText(
                text = text,
                fontSize = 15.sp,
                modifier = scope.run {
                    Modifier.height(25.dp).constrainAs(
                        subTitlesText,
                        remember(digitalImage) { DigitalLabelConstraint(digitalImage) }
                    )
                },
            )
        }
        // Notify the layout when helper constraints changed during this composition
        if (scope.getHelpersHashCode() != helpers) {
            SideEffect(onHelpersChanged)
        }
    }
}
