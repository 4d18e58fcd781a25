/*
 * A shared callback that accepts a Boolean and does nothing with it.
 */
package com.alsanex.lipsync.ui.activity

internal object AiProgressItemIsDone : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
    }
}
