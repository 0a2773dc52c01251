/*
 * Drives one web socket subscription and reports its outcome through a SingleSubject. When the
 * socket opens, the listener sends a connect frame. A successful connect reply makes it send a
 * subscribe frame for the topic, built with the reply's session id. A publish or replay frame then
 * completes the subject with the parsed message. Closing, failure, maintenance frames and failed
 * connect or subscribe replies end the subject with an error. Heartbeats, binary frames and
 * unknown operations are only logged.
 */
package com.solrotix.oneid.fastcast

import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.error
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import com.solrotix.oneid.error.OneIdSocketClosingException
import io.reactivex.subjects.SingleSubject
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

internal class OneIdWebSocketListener(
    private val oneIdUtils: OneIdFastCastUtils,
    private val singleSubject: SingleSubject<OneIdWebSocketPublishResponseMessage>,
    private val topic: String
) : WebSocketListener(), Loggable {

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "WS onClosed [code = $code, reason = $reason]")
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "WS onClosing [code = $code, reason = $reason]")
        }
        // tryOnError is used because the subject may already hold a publish result or an earlier
        // error by the time the socket starts closing.
        singleSubject.tryOnError(OneIdSocketClosingException(code, reason))
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        error("WS onFailure", t)
        // The original throwable is passed on unless the subject has already finished.
        singleSubject.tryOnError(t)
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "WS onMessage String: $text")
        }

        // An op value that matches no enum code yields null and falls through to the else branch.
        when (oneIdUtils.getOperation(text)) {
            OneIdWebSocketOperation.PUBLISH -> {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "WS onMessage String: Publish Message")
                }
                // A SingleSubject keeps only its first result, so later publish or replay frames
                // do not change the outcome.
                singleSubject.onSuccess(oneIdUtils.getPublishMessageResponse(text))
            }
            OneIdWebSocketOperation.REPLAY -> {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "WS onMessage String: Replay Message")
                }
                // Replay frames are parsed and reported the same way as publish frames.
                singleSubject.onSuccess(oneIdUtils.getPublishMessageResponse(text))
            }
            OneIdWebSocketOperation.MAINTENANCE -> {
                if (isLoggableBuildType()) {
                    println(LogLevel.DEBUG, loggingTag, "WS onMessage String: Maintenance Message")
                }
                // Maintenance ends the wait with an error unless a result is already present, and
                // the socket itself is not closed here.
                singleSubject.tryOnError(Throwable("Maintenance Message Received"))
            }
            OneIdWebSocketOperation.CONNECT -> {
                // Only a connect reply with a 2xx rc lets the flow go on to subscribing.
                if (oneIdUtils.isMessageSuccess(text)) {
                    if (isLoggableBuildType()) {
                        println(LogLevel.DEBUG, loggingTag, "WS onMessage String: Successful Connect Message")
                    }
                    // The subscribe frame carries the sid from this connect reply, so it can only
                    // be built once connect has succeeded.
                    webSocket.send(oneIdUtils.newSubscribeMessage(topic = topic, message = text))
                } else {
                    println(LogLevel.ERROR, loggingTag, "WS onMessage String: Failure Connect Message")
                    singleSubject.onError(Throwable("Received a Failure Connect Message"))
                }
            }
            OneIdWebSocketOperation.HEARTBEAT -> {
                if (isLoggableBuildType()) {
                    // Heartbeats need no reply here and leave the subject untouched.
                    println(LogLevel.DEBUG, loggingTag, "WS onMessage String: Heartbeat Message")
                }
            }
            OneIdWebSocketOperation.SUBSCRIBE -> {
                // A successful subscribe only logs, and the subject keeps waiting for a publish or
                // replay frame.
                if (oneIdUtils.isMessageSuccess(text)) {
                    if (isLoggableBuildType()) {
                        println(LogLevel.DEBUG, loggingTag, "WS onMessage String: Successful Subscribe Message")
                    }
                } else {
                    println(LogLevel.ERROR, loggingTag, "WS onMessage String: Failure Subscribe Message")
                    singleSubject.onError(Throwable("Received a Failure Subscribe Message"))
                }

            }
            else -> {
                // This branch is reached for a null operation, meaning an unknown or missing op
                // code.
                println(LogLevel.WARN, loggingTag, "WS onMessage String: Unknown Message")
            }
        }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        if (isLoggableBuildType()) {
            // Binary frames are only logged and never complete the subject.
            println(LogLevel.DEBUG, loggingTag, "WS onMessage Bytes: ${bytes.toByteArray()}")
        }
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "WS onOpen")
        }
        // Connect must be the first frame sent, because its reply is what starts the subscribe
        // step in onMessage.
        webSocket.send(oneIdUtils.newInitialMessage())
    }

}

// Emits the error only if the subject has not already completed with a value or an error.
internal fun <T> SingleSubject<T>.tryOnError(throwable: Throwable) {
    // Calling onError on a finished SingleSubject would send the error to RxJava's global error
    // handler instead of to observers.
    if (!this.hasValue() && !this.hasThrowable()) {
        this.onError(throwable)
    }
}
