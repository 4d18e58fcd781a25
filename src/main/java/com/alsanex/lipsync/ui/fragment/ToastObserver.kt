/*
 * LiveData observer that passes each emitted string to the given block.
 */
package com.alsanex.lipsync.ui.fragment

import androidx.lifecycle.Observer

internal class ToastObserver(
    private val block: (String) -> Unit
) : Observer<String> {
    override fun onChanged(value: String) {
        block(value)
    }
}
