/*
 * Names the average and peak bitrate kinds, and @Keep shields them from shrinking.
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep

@Keep
enum class BitrateType {
    average,
    peak
}
