/*
 * Decodes the data of each incoming EdgeInMessage into PayloadType, using the Type given at
 * construction. It wraps the result with the message's metadata in an EdgeEnvelope and hands it to
 * every registered handler.
 */
package com.jalnovo.sdk.internal.events

import com.jalnovo.sdk.internal.sockets.EdgeMoshi
import com.jalnovo.sdk.sockets.EdgeEnvelope
import com.jalnovo.sdk.sockets.EdgeInMessage
import java.lang.reflect.Type

internal class MessageEmitter<PayloadType>(private val deserializedType: Type): DefaultEventEmitter<EdgeEnvelope<PayloadType>, EdgeInMessage>() {

    @Synchronized fun emit(event: EdgeInMessage) {
        // If the data is null, or decodes to null, nothing is delivered. The cast is unchecked at
        // runtime because PayloadType is erased.
        val payload = event.data?.let { EdgeMoshi.fromJsonValue<Any>(it, deserializedType) as PayloadType }

        payload?.let {

            val message = EdgeEnvelope<PayloadType>(it,
                event.id,
                event.type,
                event.schemaurl,
                event.source,
                event.time,
                event.datacontentype,
                event.datacontentencoding,
                event.subject)

            // Iterates a copy, so a handler can add or remove handlers by re-entering the same
            // lock without breaking the loop.
            for (handler in listeners.toList()) {
                try {
                    handler(message)
                }
                catch (e: Throwable) {
                    // A failing handler must not stop delivery to the others.
                }
            }
        }
    }
}
