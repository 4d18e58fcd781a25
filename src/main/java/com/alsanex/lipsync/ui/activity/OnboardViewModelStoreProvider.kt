/*
 * Hands out the activity's ViewModelStore on demand, looked up at call time rather than at
 * construction.
 */
package com.alsanex.lipsync.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class OnboardViewModelStoreProvider(private val activity: ComponentActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
