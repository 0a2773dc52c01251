/*
 * Lists the kinds of heartbeat sample; @Keep stops shrinkers from removing or renaming the
 * constants.
 */
package com.jalnovo.sdk.media.qoe

import androidx.annotation.Keep

@Keep
enum class HeartbeatSampleType {
    periodic,
    user,
    responsive,
    state
}
