package com.alsanex.lipsync.ui.activity

private object OffsetNegativeHalf : (Int) -> Int {
    /**
     * Half the height upward; 300 gives -150, and -301 / 2 truncates to -150.
     */
    override fun invoke(value: Int): Int = -value / 2
}
