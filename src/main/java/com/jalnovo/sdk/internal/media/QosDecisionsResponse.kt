/*
 * Holds two optional QosDecisions sets, keyed complete and slide.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class QosDecisionsResponse(
    val complete: QosDecisions?,
    val slide: QosDecisions?
)
