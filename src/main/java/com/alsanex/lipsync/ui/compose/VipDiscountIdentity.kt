/*
 * Maps an integer to itself unchanged; for example, 7 gives 7.
 */
package com.alsanex.lipsync.ui.compose

private object VipDiscountIdentity : Function1<Int, Int> {
    override operator fun invoke(value: Int): Int = value
}
