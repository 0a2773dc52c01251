/*
 * Optional free-form server settings map plus a string of server group ids.
 */
package com.jalnovo.sdk.internal.media

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ServerDecisions(
    val serverSettings: Map<String, Any?>?,
    val serverGroupIds: String?
)
