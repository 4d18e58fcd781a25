package com.alsanex.lipsync.ui.activity

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.AsyncImage
import com.alsanex.lipsync.ui.compose.OutlinedStrokeText
import kotlin.Pair

/**
 * The preview of EditTemplateActivity: the chosen digital human's cover, and the script as a
 * subtitle line over its bottom while subtitles are on. Composed inside the ConstraintLayout,
 * which resets the scope before and watches its helpers after.
 */
internal class EditWorkScreenConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val activity: EditTemplateActivity,
) {
    @Composable
    fun Content() {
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
    }
}
