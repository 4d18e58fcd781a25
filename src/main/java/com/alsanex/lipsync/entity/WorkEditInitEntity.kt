package com.alsanex.lipsync.entity

/**
 * Answer of /api/digitalHuman/generateInit: the work's materials (its digital human and voice),
 * its script and subtitle switch, and the material categories the pickers show.
 */
data class WorkEditInitEntity(
    val materialDetails: List<MaterialDetailInfo>?,
    val base: WorkEditBaseInfo?,
    val categoryMap: MaterialTabEntity?
)

/**
 * The script text and whether subtitles are shown.
 */
data class WorkEditBaseInfo(
    val text: String?,
    val subtitlesFlag: Boolean?
)
