/*
 * Returns the activity's default ViewModel factory, read each time it is invoked rather than
 * captured at construction.
 */
package com.alsanex.lipsync.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class OnboardViewModelFactoryProvider(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
