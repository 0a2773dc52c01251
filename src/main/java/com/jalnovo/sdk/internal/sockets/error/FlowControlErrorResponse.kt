/*
 * Wraps the list of flow-control errors carried in one error response.
 */
package com.jalnovo.sdk.internal.sockets.error

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class FlowControlErrorResponse(
    val errors: List<FlowControlError>
)
