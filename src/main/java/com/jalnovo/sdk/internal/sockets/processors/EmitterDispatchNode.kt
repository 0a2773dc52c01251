/*
 * Routes messages by type to emitters that callers register through getEmitter. A type is claimed
 * only once an emitter exists for its URN.
 */
package com.jalnovo.sdk.internal.sockets.processors

import com.jalnovo.sdk.internal.events.MessageEmitter
import com.jalnovo.sdk.sockets.EdgeInMessage
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

class EmitterDispatchNode : Chain() {
    private val emitters: MutableMap<String, MessageEmitter<*>> = ConcurrentHashMap()

    override fun canHandle(message: EdgeInMessage): Boolean {
        return emitters.containsKey(message.type)
    }

    @Suppress("UNCHECKED_CAST")
    override fun process(message: EdgeInMessage) {
        // A message with null data is claimed but not emitted. The whole message, not only its
        // data, is passed to emit.
        message.data?.let {
            (emitters[message.type] as? MessageEmitter<Any>)?.emit(message)
        }
    }

    /**
     * Synchronized so that callers asking for the same URN share one emitter. When one already
     * exists, the type argument is ignored.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    internal fun <DataType> getEmitter(urn: String, type: Type) : MessageEmitter<DataType> {
        return if (emitters[urn] as? MessageEmitter<DataType> != null) {
            emitters[urn] as MessageEmitter<DataType>
        } else {
            MessageEmitter<DataType>(type).also {
                emitters[urn] = it
            }
        }
    }
}
