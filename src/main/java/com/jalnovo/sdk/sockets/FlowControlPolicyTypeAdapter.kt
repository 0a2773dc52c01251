/*
 * Maps FlowControlPolicyType to its urn string and back, through Moshi's annotated ToJson and
 * FromJson methods once this object is registered.
 */
package com.jalnovo.sdk.sockets

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson

class FlowControlPolicyTypeAdapter {

    @ToJson
    fun toJson(policyType: FlowControlPolicyType): String = policyType.urn

    @FromJson
    fun fromJson(urn: String): FlowControlPolicyType = when (urn) {
        FlowControlPolicyType.unthrottledCustom.urn -> FlowControlPolicyType.unthrottledCustom
        FlowControlPolicyType.throttled.urn -> FlowControlPolicyType.throttled
        FlowControlPolicyType.paused.urn -> FlowControlPolicyType.paused
        else -> throw JsonDataException("unknown FlowControlPolicyType urn: $urn")
    }
}
