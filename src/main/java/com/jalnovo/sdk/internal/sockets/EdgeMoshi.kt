/*
 * Holds one shared Moshi instance, built from the default builder plus UUID, Joda time,
 * flow-control policy, open-ended enum, error reason and data pair adapters. Both functions look
 * up an adapter for a runtime Type, so generic types keep their parameters.
 */
package com.jalnovo.sdk.internal.sockets

import com.jalnovo.sdk.internal.networking.converters.moshi.DefaultMoshiBuilderFactory
import com.jalnovo.sdk.internal.networking.converters.moshi.JodaTimeAdapter
import com.jalnovo.sdk.internal.networking.converters.moshi.OpenEndedEnumAdapterFactory
import com.jalnovo.sdk.internal.networking.converters.moshi.UUIDAdapter
import com.jalnovo.sdk.internal.telemetry.dust.DataPairAdapter
import com.jalnovo.sdk.service.ErrorReasonAdapterFactory
import com.jalnovo.sdk.sockets.FlowControlPolicyTypeAdapter
import java.lang.reflect.Type

internal object EdgeMoshi {
    private val moshi = DefaultMoshiBuilderFactory.newBuilderInstance()
            .add(UUIDAdapter())
            .add(JodaTimeAdapter())
            .add(FlowControlPolicyTypeAdapter())
            .add(OpenEndedEnumAdapterFactory())
            .add(ErrorReasonAdapterFactory())
            .add(DataPairAdapter())
            .build()
    fun <T> serialize(model: T, type: Type): String = moshi.adapter<T>(type).toJson(model)
    /**
     * Converts an already parsed value, such as maps and lists, into T instead of reading JSON
     * text.
     */
    fun <T> fromJsonValue(value: Any, type: Type): T? = moshi.adapter<T>(type).fromJsonValue(value)
}
