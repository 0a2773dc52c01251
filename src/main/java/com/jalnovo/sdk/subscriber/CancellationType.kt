/*
 * Maps the cancellation-type wire strings to constants, with other tagged @EnumFallback.
 */
package com.jalnovo.sdk.subscriber

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.networking.converters.annotations.EnumFallback
import com.squareup.moshi.Json

@Keep
enum class CancellationType {
    @EnumFallback
    other,
    @Json(name = "VOLUNTARY_CANCEL")
    voluntaryCancel,
    @Json(name = "INVOLUNTARY_CANCEL")
    involuntaryCancel,
    @Json(name = "AUTO_CANCEL")
    autoCancel,
    @Json(name = "ABUSE_REVOCATION")
    abuseRevocation,
    /**
     * UNKNOWN is a real wire value that maps here, so it stays distinct from the fallback constant
     * other.
     */
    @Json(name = "UNKNOWN")
    unknown,
}
