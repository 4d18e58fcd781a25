/*
 * Wraps an optional callback as a no-argument action that reports true.
 */
package com.alsanex.lipsync.ui.activity

internal class LipSyncUsageConfirmAction(
    private val onAction: ((Boolean) -> Unit)?,
) : Function0<Unit> {
    override fun invoke() {
        onAction?.invoke(true) ?: Unit
    }
}
