/*
 * Supplies a view factory that ignores the given context and returns the same lazily created frame
 * layout on every call.
 */
package com.alsanex.lipsync.ui.activity

import android.content.Context
import android.widget.FrameLayout

private class ContainerFactory(
    private val containerDelegate: Lazy<FrameLayout>,
) : (Context) -> FrameLayout {
    override fun invoke(context: Context): FrameLayout = containerDelegate.value
}
