/*
 * Reports a failed digital-human creation by setting the error text, hiding the loading dialog and
 * logging the exception.
 */
package com.alsanex.lipsync.viewmodel

import com.alsanex.lipsync.utils.LogUtils

internal fun DigitalViewModel.handleCreateDigitalError(e: Exception) {
    error.value = "数字人创建失败"
    showLoadingDialog.value = false
    LogUtils.d("接口请求---->$e")
}
