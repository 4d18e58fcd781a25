/*
 * A shared no-argument callback whose call has no effect.
 */
package com.alsanex.lipsync.ui.activity

internal object AiProgressItemNoOp : () -> Unit {
    override fun invoke() {
    }
}
