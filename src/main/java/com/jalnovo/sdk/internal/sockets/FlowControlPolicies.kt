/*
 * Moshi codegen pairs this class with FlowControlPoliciesJsonAdapter, and @Keep keeps it through
 * shrinking.
 */
package com.jalnovo.sdk.internal.sockets

import androidx.annotation.Keep
import com.jalnovo.sdk.sockets.FlowControlPolicy
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class FlowControlPolicies(val policies: List<FlowControlPolicy>)
