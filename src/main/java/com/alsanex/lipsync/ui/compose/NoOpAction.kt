/*
 * Zero-argument action whose invocation does nothing at all.
 */
package com.alsanex.lipsync.ui.compose

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
