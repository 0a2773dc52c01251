/*
 * Converts between raw web socket text frames and message objects using Gson. Incoming frames are
 * parsed for their operation, success code or publish data. Outgoing connect and subscribe frames
 * are built as JSON, and the subscribe frame needs the session id taken from the connect reply.
 */
package com.solrotix.oneid.fastcast

import com.google.gson.Gson

class OneIdFastCastUtils(private val gson: Gson) {

    /**
     * Returns null when op matches none of the known operation codes.
     */
    fun getOperation(message: String): OneIdWebSocketOperation? = gson.fromJson(
        message,
        OneIdWebSocketMessage::class.java
    ).op.run { getOperationOf(this) }

    /**
     * Success means rc is present and within 200..299, so 204 passes while 300 or a missing rc
     * fails.
     */
    fun isMessageSuccess(message: String): Boolean = gson.fromJson(
        message,
        OneIdWebSocketResponseMessage::class.java
    ).rc.run { this != null && this in 200..299 }

    fun newInitialMessage(): String = OneIdWebSocketMessage(op = OneIdWebSocketOperation.CONNECT.operation)
        .run { gson.toJson(this, OneIdWebSocketMessage::class.java) }

    /**
     * The sid is read from the connect reply text; if it is missing, null is passed into the
     * subscribe frame.
     */
    fun newSubscribeMessage(topic: String, message: String): String =
        gson.fromJson(message, OneIdWebSocketConnectResponseMessage::class.java)
            .run {
                OneIdWebSocketSubscribeMessage(
                    op = OneIdWebSocketOperation.SUBSCRIBE.operation,
                    tc = topic,
                    sid = this.sid
                )
            }
            .run { gson.toJson(this, OneIdWebSocketSubscribeMessage::class.java) }

    fun getPublishMessageResponse(message: String): OneIdWebSocketPublishResponseMessage =
        gson.fromJson(message, OneIdWebSocketPublishResponseMessage::class.java)

    fun getPublishPayloadMessage(message: String?): OneIdWebSocketPublishPayloadMessage =
        gson.fromJson(message, OneIdWebSocketPublishPayloadMessage::class.java)

}
