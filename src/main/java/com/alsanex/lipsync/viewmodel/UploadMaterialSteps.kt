/*
 * Runs the material upload for a digital human as a suspend extension on DigitalViewModel, first
 * for the training video and then for the authorization video, ending with createDigital. Each
 * video's frames are sampled, uploaded and passed to reviewVideo before its cover and video are
 * uploaded. Progress and failures go out through loadingMessage, error and showLoadingDialog.
 * ossTrainPath, ossAuthPath and the two safe flags persist on the view model, so a repeated call
 * skips finished steps.
 */
package com.alsanex.lipsync.viewmodel

import androidx.fragment.app.FragmentActivity
import com.alsanex.lipsync.utils.LogUtils

internal suspend fun DigitalViewModel.uploadMaterialSteps(activity: FragmentActivity) {
    // 上传训练视频
    if (ossTrainPath.isBlank()) {
        if (trainVideoSafe.not()) {
            loadingMessage.value = "正在审核训练视频..."
            //抽帧
            val trainFrameSafePath = extractFrames(context = activity, videoPath = trainVideoPath, count = frameCount)
            // No frames ends the call with an error and the dialog hidden, before anything is
            // uploaded.
            if (trainFrameSafePath.isEmpty()) {
                LogUtils.d("训练视频抽帧失败")
                error.value = "训练视频审核失败，请重试"
                showLoadingDialog.value = false
                return
            }
            // map calls the suspend upload for each frame in turn, so checkList keeps frame order.
            val checkList = trainFrameSafePath.map {
                uploadImageSuspend(it)
            }
            val (result, message) = reviewVideo(checkList)
            if (result) {
                LogUtils.d("训练视频审核通过")
                // Setting the flag here means a later call skips review even if the upload below
                // fails.
                trainVideoSafe = true
            } else {
                LogUtils.d("训练视频审核失败")
                error.value = message
                showLoadingDialog.value = false
                return
            }
        }
        
        loadingMessage.value = "上传训练视频中..."
        LogUtils.d("上传训练视频中...")
        humanCoverUrl = uploadImageSuspend(trainCoverPath.value)
        ossTrainPath = uploadVideoSuspend(trainVideoPath)
        uploadProgress.intValue = -1
    }

    // 上传授权视频
    if (ossAuthPath.isBlank().not()) {
        loadingMessage.value = "正在创建数字人..."
        createDigital()
    } else {
        if (authVideoSafe.not()) {
            loadingMessage.value = "正在审核授权视频..."
            val authFrameSafePath = extractFrames(context = activity, videoPath = authVideoPath, count = frameCount)
            if (authFrameSafePath.isEmpty()) {
                LogUtils.d("授权视频抽帧失败")
                error.value = "授权视频审核失败，请重试"
                showLoadingDialog.value = false
                return
            }
            val checkList = authFrameSafePath.map {
                uploadImageSuspend(it)
            }
            val (result, message) = reviewVideo(checkList)
            if (result) {
                LogUtils.d("授权视频审核通过")
                authVideoSafe = true
            } else {
                error.value = message
                showLoadingDialog.value = false
                LogUtils.d("授权视频审核失败")
                return
            }
        }
        LogUtils.d("上传授权视频中...")
        loadingMessage.value = "上传授权视频中..."
        // The authorization cover is uploaded only while authMaterialNo is blank.
        if (authMaterialNo.isBlank()) {
            authCoverUrl = uploadImageSuspend(authCoverPath.value)
        }
        ossAuthPath = uploadVideoSuspend(authVideoPath)
        uploadProgress.intValue = -1
        loadingMessage.value = "正在创建数字人..."
        createDigital()
    }
}
