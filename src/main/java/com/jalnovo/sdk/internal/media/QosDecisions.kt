/*
 * Pairs optional client-side and server-side decisions; either may be absent.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class QosDecisions(
    val clientDecisions: ClientDecisions?,
    val serverDecisions: ServerDecisions?
)
