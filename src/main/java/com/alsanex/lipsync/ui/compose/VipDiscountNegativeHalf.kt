/*
 * Negates and halves an integer, truncating toward zero; for example, 5 gives -2.
 */
package com.alsanex.lipsync.ui.compose

private object VipDiscountNegativeHalf : Function1<Int, Int> {
    override operator fun invoke(value: Int): Int = (-value) / 2
}
