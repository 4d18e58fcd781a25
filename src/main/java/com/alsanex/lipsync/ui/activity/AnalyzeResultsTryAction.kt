/*
 * Calls the optional onAction with true; a null onAction makes it do nothing.
 */
package com.alsanex.lipsync.ui.activity

internal class AnalyzeResultsTryAction(
    private val onAction: ((Boolean) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        onAction?.invoke(true)
    }
}
