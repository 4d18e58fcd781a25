/*
 * A zero-argument callback that does nothing, for use wherever an action is required.
 */
package com.alsanex.lipsync.ui.compose

private object VipDiscountNoOpAction : () -> Unit {
    override operator fun invoke() = Unit
}
