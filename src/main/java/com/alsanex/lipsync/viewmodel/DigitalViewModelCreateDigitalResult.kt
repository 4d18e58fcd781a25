/*
 * Handles the create-digital response. On failure it shows the server message and hides the
 * loading dialog. On success it sets the progress to 1000, queues the returned work and posts a
 * NEW_DIGITAL event, then may refresh the user info.
 */
package com.alsanex.lipsync.viewmodel

import org.greenrobot.eventbus.EventBus
import com.alsanex.lipsync.constant.EventType
import com.alsanex.lipsync.entity.SubmitWorkResult
import com.alsanex.lipsync.entity.UserBaseInfo
import com.alsanex.lipsync.http.CommonResponse
import com.alsanex.lipsync.manager.LoginSdkManager
import com.alsanex.lipsync.manager.UserSdkManager
import com.alsanex.lipsync.manager.WorkMakingManager

internal fun DigitalViewModel.handleCreateDigitalResponse(result: CommonResponse<SubmitWorkResult>) {
    if (!result.isAvailable) {
        error.value = result.msg
        showLoadingDialog.value = false
        return
    }
    loadingMessage.value = "创建数字人成功"
    uploadProgress.intValue = 1000
    result.data?.let {
        WorkMakingManager.enqueueWork(it)
        EventBus.getDefault().post(EventType.NEW_DIGITAL)
    }
    val userInfo = UserSdkManager.getBaseUserInfo()
    // The refresh runs even when data is null. It happens only when there is no cached user or the
    // user is not VIP, and a null login result leaves the cached info unchanged.
    if (userInfo == null || !userInfo.isVip) {
        LoginSdkManager.loginServer { baseUserInfo: UserBaseInfo? ->
            baseUserInfo?.let {
                UserSdkManager.updateUserInfo(it)
            }
        }
    }
}
