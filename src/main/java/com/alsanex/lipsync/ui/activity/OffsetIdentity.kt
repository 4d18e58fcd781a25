/*
 * Returns its input unchanged. For example, a full height of 120 gives an offset of 120, so
 * content starts one full height below.
 */
package com.alsanex.lipsync.ui.activity

internal object OffsetIdentity : (Int) -> Int {
    override fun invoke(value: Int): Int = value
}
