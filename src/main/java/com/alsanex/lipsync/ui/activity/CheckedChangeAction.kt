/*
 * Wraps a no-argument callback so it can be passed on as a plain function value.
 */
package com.alsanex.lipsync.ui.activity

private class CheckedChangeAction(
    private val onCheckedChange: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onCheckedChange()
    }
}
