/*
 * Lists the causes of a resume; liveEndofWindow is read and written as "app".
 */
package com.jalnovo.sdk.media

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
enum class PlaybackResumedCause {
    user,
    stall,
    applicationForegrounded,
    @Json(name = "app")
    liveEndofWindow,
}
