package com.jalnovo.sdk.internal.service

import com.jalvivik.core.logging.LogDispatcher
import com.jalvivik.core.logging.LogEvent
import com.jalvivik.core.logging.LogLevel
import com.jalvivik.core.networking.converters.Converter
import com.jalnovo.sdk.internal.telemetry.dust.BaseDustClientData
import com.jalnovo.sdk.internal.telemetry.dust.DefaultDustClientData
import com.jalnovo.sdk.internal.telemetry.dust.DustEvent
import com.jalnovo.sdk.internal.telemetry.dust.DustServerPayload
import com.jalnovo.sdk.service.ServiceException
import okhttp3.OkHttpClient
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * A [ServiceTransaction] that logs through [dispatcher]: log lines as they are, Dust events as
 * [DustEvent]s (stamped with this transaction's id and the SDK's [baseDustData]), which the Dust
 * log sink picks up and sends.
 */
class DefaultServiceTransaction(
    private val dispatcher: LogDispatcher,
    override val client: OkHttpClient,
    override val identityConverter: Converter,
    private val baseDustData: BaseDustClientData,
    override val edgeLogTransaction: EdgeLogTransaction,
    override val id: UUID = UUID.randomUUID(),
) : ServiceTransaction {

    private val customDustFields = ConcurrentHashMap<String, Any>()

    override fun log(event: LogEvent<*>) = dispatcher.log(event)

    override fun logDust(
        event: String,
        type: String,
        data: Any?,
        serverPayload: DustServerPayload?,
        level: LogLevel,
        isPublic: Boolean,
        correlationIds: Map<String, String>
    ) {
        val clientData = DefaultDustClientData.create(
            transactionId = id,
            event = event,
            category = type,
            data = withCustomFields(data),
            baseDustData = baseDustData,
            correlationIds = correlationIds.ifEmpty { baseDustData.correlationIds },
        )
        log(LogEvent(this, event, DustEvent(clientData, serverPayload), level, isPublic))
    }

    /**
     * Custom fields go into the event data: added to a map, or next to other data under "data".
     */
    private fun withCustomFields(data: Any?): Any? {
        if (customDustFields.isEmpty()) return data
        return when (data) {
            null -> HashMap<String, Any?>(customDustFields)
            is Map<*, *> -> LinkedHashMap<Any?, Any?>(data).apply { putAll(customDustFields) }
            else -> LinkedHashMap<String, Any?>(customDustFields).apply { put("data", data) }
        }
    }

    /** A null [value] removes the field. */
    override fun addCustomDustField(key: String, value: Any?) {
        if (value == null) customDustFields.remove(key) else customDustFields[key] = value
    }

    /**
     * A service error adds its reasons; any other throwable adds one reason named after its class;
     * no throwable adds nothing.
     */
    override fun addReasonsFromError(throwable: Throwable?) {
        if (throwable == null) return
        val reasons = (throwable as? ServiceException)?.errors?.takeIf { it.isNotEmpty() }
            ?: listOf(ServiceError(throwable::class.java.simpleName, throwable.message))
        reasons.forEach { edgeLogTransaction.serviceInteractionBuilder.addError(it) }
    }
}
