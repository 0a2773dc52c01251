package com.solrotix.data.model.page

import com.solrotix.data.page.model.Header
import com.solrotix.data.page.model.ImageFormat

private const val MUTE_UNMUTE = "ott.header.mute.button"

/**
 * Headers with no video id use a 5:2 image, others 16:9; a match in backgroundImages wins over the
 * trimmed backgroundImage, else null.
 */
internal fun Header.backgroundImageUrl(): String? {
    val isLinear = video?.id.isNullOrEmpty()
    val imageFormat = if (isLinear) ImageFormat.FIVE_BY_TWO else ImageFormat.SIXTEEN_BY_NINE
    val backgroundImages = backgroundImages
        ?.find { it.imageFormat == imageFormat }?.href
    val backgroundImage = backgroundImage?.href?.trim()
    return backgroundImages ?: backgroundImage
}
