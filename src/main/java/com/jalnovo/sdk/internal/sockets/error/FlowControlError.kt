/*
 * Holds one flow-control error as a code, a description and optional extra data, exposed through
 * ErrorReason and kept for Moshi's generated adapter.
 */
package com.jalnovo.sdk.internal.sockets.error

import androidx.annotation.Keep
import com.jalnovo.sdk.service.ErrorReason
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class FlowControlError @JvmOverloads constructor(
    override val code: String,
    override val description: String,
    override val data: Map<String, Any?>? = null
) : ErrorReason
