/*
 * Wraps an optional callback as a no-argument action that reports false.
 */
package com.alsanex.lipsync.ui.activity

internal class LipSyncUsageDismissAction(
    private val onAction: ((Boolean) -> Unit)?,
) : Function0<Unit> {
    override fun invoke() {
        onAction?.invoke(false) ?: Unit
    }
}
