package com.jalnovo.sdk.internal.telemetry.dust

import androidx.annotation.Keep
import com.jalnovo.sdk.internal.telemetry.TelemetryClientPayload
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.UUID

/**
 * The client part of a Dust event: the event URN and its category, the transaction that logged
 * it, when it happened, the event's own [data], and the application, device and SDK it came from.
 */
@Keep
data class DefaultDustClientData<T>(
    override val event: String,
    val category: String,
    val transactionId: String,
    val timestamp: DateTime,
    val data: T?,
    override val application: BaseDustClientData.Application,
    override val device: BaseDustClientData.Device,
    override val sdk: BaseDustClientData.Sdk,
    override val correlationIds: Map<String, String> = emptyMap(),
    val schemaVersion: String? = null,
) : BaseDustClientData, TelemetryClientPayload {

    /**
     * A record that replaces an event that could not be stored or sent: same event, transaction
     * and origin, with the reason for the discard as its data.
     */
    fun copyDiscardClientData(throwable: Throwable): DefaultDustClientData<String> =
        DefaultDustClientData(
            event = event,
            category = DISCARDED_CATEGORY,
            transactionId = transactionId,
            timestamp = DateTime(DateTimeZone.UTC),
            data = "Event discarded: ${throwable::class.java.simpleName}: ${throwable.message}",
            application = application,
            device = device,
            sdk = sdk,
            correlationIds = correlationIds,
            schemaVersion = schemaVersion,
        )

    companion object {
        private const val DISCARDED_CATEGORY = "urn:fentatia:dust:bamsdk:error:sdk"

        /**
         * Builds the client data of a Dust event logged under [transactionId], stamped now (UTC),
         * with the origin taken from [baseDustData].
         */
        @JvmStatic
        @JvmOverloads
        fun <T> create(
            transactionId: UUID,
            event: String,
            category: String,
            data: T?,
            baseDustData: BaseDustClientData,
            correlationIds: Map<String, String> = baseDustData.correlationIds,
            schemaVersion: String? = null,
        ): DefaultDustClientData<T> = DefaultDustClientData(
            event = event,
            category = category,
            transactionId = transactionId.toString(),
            timestamp = DateTime(DateTimeZone.UTC),
            data = data,
            application = baseDustData.application,
            device = baseDustData.device,
            sdk = baseDustData.sdk,
            correlationIds = correlationIds,
            schemaVersion = schemaVersion,
        )
    }
}
