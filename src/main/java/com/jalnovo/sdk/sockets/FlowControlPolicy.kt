package com.jalnovo.sdk.sockets

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * A flow-control rule the edge sends: the [policy] to apply to the events of the listed types.
 */
@Keep
@JsonClass(generateAdapter = true)
data class FlowControlPolicy(
    val policy: FlowControlPolicyType,
    val eventTypes: List<String>
)
