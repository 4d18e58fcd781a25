/*
 * Singleton callable that shows each message as a short toast.
 */
package com.alsanex.lipsync.ui.fragment

import com.alsanex.lipsync.utils.ToastUtils

internal object ShowToast : (String) -> Unit {
    override fun invoke(message: String) {
        ToastUtils.showToastShort(message)
    }
}
