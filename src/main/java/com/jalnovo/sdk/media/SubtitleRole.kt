/*
 * Subtitle role values; Moshi matches their JSON strings to constant names.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep

@Keep
enum class SubtitleRole {
    NORMAL,
    SDH,
    FORCED
}
