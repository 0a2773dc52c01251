/*
 * Pairs a prioritised primary content URL with an optional insertion URL.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.media.UrlInfo

@Keep
data class MediaSource(
        val priority: Int,
        val primaryContent: UrlInfo,
        val insertion: UrlInfo?
)
