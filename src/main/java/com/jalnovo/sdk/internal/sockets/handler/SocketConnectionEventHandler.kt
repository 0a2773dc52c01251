package com.jalnovo.sdk.internal.sockets.handler

import com.jalnovo.sdk.internal.sockets.EdgeMoshi
import com.jalnovo.sdk.sockets.EdgeEnvelope
import com.squareup.moshi.Types
import java.lang.reflect.Type

internal interface SocketConnectionEventHandler {

    /**
     * Serializes as EdgeEnvelope<type>, so Moshi uses the payload's own type.
     */
    fun <DataType> serializeCustomEvent(event: EdgeEnvelope<DataType>, type: Type): String {
        return EdgeMoshi.serialize(
            event,
            Types.newParameterizedType(
                EdgeEnvelope::class.java,
                type
            ))
    }
}
