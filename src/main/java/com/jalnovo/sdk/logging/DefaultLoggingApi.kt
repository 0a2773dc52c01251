/*
 * Routes app-defined custom events by the telemetry part of the service configuration. An event is
 * dropped when app events are not permitted or its URN is prohibited. Otherwise it is written
 * through a service transaction when edge events are off, or else wrapped in an envelope and sent
 * over the socket. Correlation IDs registered per provider are handed to every transaction log.
 */
package com.jalnovo.sdk.logging

import com.jalvivik.core.logging.LogLevel
import com.jalnovo.sdk.internal.configuration.ConfigurationProvider
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.telemetry.dust.CustEvent
import com.jalnovo.sdk.internal.telemetry.dust.CustomDustEvent
import com.jalnovo.sdk.internal.telemetry.dust.DataPair
import com.jalnovo.sdk.sockets.EdgeEnvelope
import com.jalnovo.sdk.sockets.SocketApi
import com.squareup.moshi.Types
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Provider

internal class DefaultLoggingApi(
    private val transactionProvider: Provider<ServiceTransaction>,
    private val configurationProvider: ConfigurationProvider,
    private val socketApi: SocketApi,
    private val analyticsProvider: AnalyticsProvider?,
) : LoggingApi {

    /**
     * Keyed by provider name, so registering again for a provider replaces its ID; the map is
     * concurrent because registration can overlap logging that runs on the io scheduler.
     */
    private val correlationIds: MutableMap<String, String> = ConcurrentHashMap()
    private var analyticsProviderBackup: AnalyticsProvider? = null

    /**
     * Events that are not permitted or are listed as prohibited are dropped. Otherwise the event is logged
     * through the service transaction, or sent to the edge socket when events at edge are enabled.
     */
    override fun logAsync(dustEvent: CustomDustEvent): Completable {
        // The transaction is fetched when logAsync is called, not on subscribe, and that same one
        // serves both the config lookup and the log call.
        val transaction = transactionProvider.get()
        return configurationProvider.getServiceConfiguration(transaction) { it.telemetry }
            .flatMapCompletable { telemetryConfig ->
                if (!telemetryConfig.extras.permitAppDustEvents ||
                    telemetryConfig.extras.prohibited.urns.contains(dustEvent.event)
                ) {
                    // This event is not permitted or is prohibited, drop it on the floor.
                    Completable.complete()
                } else {
                    // The default path logs the event at INFO level, with the boolean argument
                    // false and the shared correlation map.
                    if (!telemetryConfig.extras.isEventsAtEdgeEnabled) {
                        Completable.fromAction {
                            transaction.logDust(
                                dustEvent.event,
                                dustEvent.category,
                                dustEvent.data,
                                dustEvent.serverPayload,
                                LogLevel.INFO,
                                false,
                                correlationIds,
                            )
                        }
                    } else {
                        // Here we can send to the edge socket
                        val source = configurationProvider.bootstrapConfiguration.socketSource()
                        // Each message gets a fresh random UUID, and the event data becomes a list
                        // of key-value pairs. The subject is a placeholder template that is left
                        // as literal text here.
                        val message = EdgeEnvelope(
                            CustEvent(dustEvent.event, dustEvent.data.map { DataPair(it.key, it.value) }),
                            UUID.randomUUID(),
                            "urn:dss:event:fed:app:event",
                            "https://schema-registry.example/yaml/event/client/custom/event.oas2.yaml",
                            source
                        ).apply { subject = "sessionId={sdkSessionIdSubject}{profileIdSubject}" }
                        // The parameterized type is built explicitly so Moshi can serialize the
                        // CustEvent payload despite generic erasure.
                        val type = Types.newParameterizedType(EdgeEnvelope::class.java, CustEvent::class.java)
                        socketApi.sendMessage(message, type)
                    }
                }
            }.subscribeOn(Schedulers.io())
    }

    override fun registerCorrelationId(id: String, forProvider: String) {
        correlationIds[forProvider] = id
    }

    override fun deregisterCorrelationId(forProvider: String) {
        correlationIds.remove(forProvider)
    }

    override fun setAnalyticsProvider(analyticsProvider: AnalyticsProvider) {
        analyticsProviderBackup = analyticsProvider
    }

    /**
     * The constructor's provider wins; one given through setAnalyticsProvider is returned only
     * when the constructor got null.
     */
    override fun getAnalyticsProvider() = this.analyticsProvider ?: analyticsProviderBackup
}
