/*
 * Copies a material-detail response into the view model's training, authorization and voice
 * fields. An unavailable response leaves every field untouched.
 */
package com.alsanex.lipsync.viewmodel

import com.alsanex.lipsync.entity.MaterialDetailEntity
import com.alsanex.lipsync.event.SelectMaterialEvent
import com.alsanex.lipsync.http.CommonResponse

internal fun DigitalViewModel.applyDigitalDetail(result: CommonResponse<MaterialDetailEntity>) {
    if (!result.isAvailable) {
        return
    }
    val detail = result.data?.detail
    trainVideoPath = detail?.videoUrl.orEmpty()
    // The cover states take the raw URL and may become null, while the path fields fall back to an
    // empty string.
    trainCoverPath.value = detail?.videoUrl
    ossTrainPath = detail?.videoUrl.orEmpty()
    authVideoPath = detail?.authMaterialUrl.orEmpty()
    authCoverPath.value = detail?.authMaterialUrl
    ossAuthPath = detail?.authMaterialUrl.orEmpty()
    // Missing voice info still produces an event, with category 0 and empty strings.
    voiceInfo.value =
        SelectMaterialEvent(
            detail?.voiceMaterialInfo?.cateId ?: 0,
            detail?.voiceMaterialInfo?.materialNo.orEmpty(),
            detail?.voiceMaterialInfo?.name.orEmpty(),
            detail?.voiceMaterialInfo?.materialUrl.orEmpty()
        )
    // Falls back to 3 frames when greenVideo or extractCount is absent.
    frameCount = result.data?.greenVideo?.extractCount ?: 3
}
