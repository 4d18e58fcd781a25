/*
 * Calls the optional onAction with false; a null onAction makes it do nothing.
 */
package com.alsanex.lipsync.ui.activity

internal class AnalyzeResultsCancelAction(
    private val onAction: ((Boolean) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onAction?.invoke(false)
    }
}
