/*
 * Supplies the CreationExtras used to create an activity's ViewModels, as a zero-argument
 * function.
 */
package com.alsanex.lipsync.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

internal class ActivityExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity,
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    /**
     * If the producer is null, or returns null, the activity's default extras are used instead.
     */
    public override operator fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
