package com.jalnovo.sdk.internal.service

import com.jalvivik.core.logging.LogDispatcher
import com.jalvivik.core.logging.LogLevel
import com.jalvivik.core.networking.converters.Converter
import com.jalnovo.sdk.internal.telemetry.dust.DustServerPayload
import okhttp3.OkHttpClient
import java.util.UUID

/**
 * One unit of SDK work (an API call and the service requests it makes), identified by [id].
 * Everything done under it is logged with that id: plain log lines and exceptions (through
 * [LogDispatcher]), Dust telemetry events, and the edge log ([edgeLogTransaction]) of the service
 * interactions. It also hands its service
 * calls the HTTP [client] and the [identityConverter] that reads error bodies.
 */
interface ServiceTransaction : LogDispatcher {

    val id: UUID

    val client: OkHttpClient

    val identityConverter: Converter

    val edgeLogTransaction: EdgeLogTransaction

    /** Logs [name] with [data] from [source] at DEBUG. */
    fun d(source: Any, name: String, data: Any? = null) =
        log(source, name, data, LogLevel.DEBUG, false)

    /**
     * Logs the Dust event [event] of category [type] with [data] at [level].
     */
    fun logDust(event: String, type: String, data: Any?, level: LogLevel) =
        logDust(event, type, data, null, level, false, emptyMap())

    /**
     * Logs the Dust event [event] of category [type] with [data] and the statistics of the
     * service request ([serverPayload]) at [level], with the app's [correlationIds].
     */
    fun logDust(
        event: String,
        type: String,
        data: Any?,
        serverPayload: DustServerPayload?,
        level: LogLevel,
        isPublic: Boolean,
        correlationIds: Map<String, String>
    )

    /** Adds a field that every Dust event of this transaction carries from now on. */
    fun addCustomDustField(key: String, value: Any?)

    /**
     * Records the error reasons of [throwable] (a service error's reasons, or the throwable
     * itself) on the current service interaction of the edge log.
     */
    fun addReasonsFromError(throwable: Throwable?)
}
