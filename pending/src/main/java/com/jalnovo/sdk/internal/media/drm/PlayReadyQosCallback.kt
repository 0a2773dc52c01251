/*
 * Turns the outcome of one PlayReady license request into telemetry events. When a playback
 * session id is present, it builds a single ServerRequest from the response, or from the request
 * when there is no response. It then posts a DRM key-fetched QoS event and a playback startup QoE
 * event carrying the license fetch timing. If the error translates to a network error, it also
 * posts a playback error QoE event. Failures while building the startup or error event are logged
 * on the transaction, and the other events are still posted.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdMetadata
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSlotData
import com.jalnovo.sdk.internal.media.qoe.QoEEventInterval
import com.jalnovo.sdk.internal.media.qoe.getAdInsertionType
import com.jalnovo.sdk.internal.media.qos.QOSEventListener
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.telemetry.dust.DefaultDustClientData
import com.jalnovo.sdk.internal.telemetry.dust.updateDustDevice
import com.jalnovo.sdk.ktx.getHostWithScheme
import com.jalnovo.sdk.ktx.getPathWithQueryParams
import com.jalnovo.sdk.internal.plugin.LoggingApiExtension
import com.jalnovo.sdk.media.DrmCertificateFetchedEventData
import com.jalnovo.sdk.media.FetchStatus
import com.jalnovo.sdk.media.MediaAnalyticsKey
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.QOSEvent
import com.jalnovo.sdk.media.ServerRequest
import com.jalnovo.sdk.media.qoe.ApplicationContext
import com.jalnovo.sdk.media.qoe.ErrorEventData
import com.jalnovo.sdk.media.qoe.ErrorLevel
import com.jalnovo.sdk.media.qoe.ErrorSource
import com.jalnovo.sdk.media.qoe.ProductType
import com.jalnovo.sdk.media.qoe.QOEEventFactory
import com.jalnovo.sdk.media.qoe.QOEEventUpdater
import com.jalnovo.sdk.media.qoe.QoEConditions
import com.jalnovo.sdk.media.qoe.StartupActivity
import com.squareup.moshi.Types

import java.util.Locale

import okhttp3.Request
import okhttp3.Response

/**
 * Any of the four arguments may be null; without a response, host and path fall back to "unknown"
 * and latency and status code are null.
 */
internal class PlayReadyQosCallback(private val playbackSessionId: String?, private val eventListener: QOSEventListener, private val provider: DefaultPlayReadyDrmProvider, private val transaction: ServiceTransaction, private val mediaItem: MediaItem, private val productType: ProductType) : Function4<Response?, Throwable?, Request?, ByteArray?, Unit> {
    override fun invoke(response: Response?, error: Throwable?, request: Request?, responseBody: ByteArray?) {
        // Nothing is reported without a playback session id, and that id is passed as the session
        // value to every event built below.
        playbackSessionId?.let {
            // response.request is preferred because it is the request that produced the response,
            // which can differ from the original after redirects.
            val finalRequest = response?.request ?: request
            // Milliseconds between send and receipt; for example, sent at 1000 and received at
            // 1250 gives 250.
            val latency = response?.let { it.receivedResponseAtMillis - it.sentRequestAtMillis }
            // The status is always completed, even when an error is present. A blank or missing
            // method defaults to GET and is lowercased with Locale.ROOT, so "POST" becomes "post"
            // whatever the device locale.
            val serverRequest = ServerRequest(
                FetchStatus.completed,
                eventListener.ipAddress,
                null,
                provider.qosNetworkHelper.currentNetworkType(),
                eventListener.timeToFirstByte,
                null,
                finalRequest?.url?.let { url -> url.getHostWithScheme() } ?: "unknown",
                finalRequest?.url?.let { url -> url.getPathWithQueryParams() } ?: "unknown",
                (finalRequest?.method?.takeIf { it.isNotBlank() } ?: "GET").lowercase(Locale.ROOT),
                response?.code,
                transaction.id.toString(),
                latency
            ).apply {
                // A non-null result here is the only thing that triggers the error event further
                // down.
                this.error = provider.qosNetworkHelper.translateLicenseError(error)
            }
            val drmKeyFetchedEventData = DrmCertificateFetchedEventData(it,
                false, serverRequest)
            val event = QOSEvent(DefaultDustClientData.create(transaction.id,
                "urn:dss:event:fed:media:drm:key:fetched", "urn:fentatia:dust:bamsdk:event:qos",
                drmKeyFetchedEventData, provider.baseDustData))
            // Generic types are erased at runtime, so the serializer is handed the full type
            // QOSEvent<DefaultDustClientData<DrmCertificateFetchedEventData>>.
            provider.eventBuffer.postEvent(event,
                Types.newParameterizedType(QOSEvent::class.java,
                    Types.newParameterizedType(DefaultDustClientData::class.java,
                        DrmCertificateFetchedEventData::class.java)))
            // The startup event has its own try, so a failure here is logged and the error event
            // below still runs.
            try {
                // If the license function's entry is missing, a default interval supplies the
                // start and duration.
                val eventIntervalData = provider.requestTimerMap[transaction.id]
                    ?: QoEEventInterval()
                val startupBuilder = QOEEventFactory.createPlaybackStartupEventBuilder(it,
                    StartupActivity.drmKeyFetched, provider.qosNetworkHelper.currentNetworkType(),
                    mediaItem.playbackContext, mediaItem)
                startupBuilder.serverRequest(serverRequest)
                    .fetchLicenseStartTime(eventIntervalData.eventStart)
                    .fetchLicenseDuration(eventIntervalData.eventDuration)
                val playbackStartupEventData = startupBuilder.build()
                // The entry is removed only after the build succeeds; if building throws, it stays
                // in the map.
                provider.requestTimerMap.remove(transaction.id)
                // The device data gets the playback context's platform id, which may be null, and
                // the schema version comes from the built event.
                provider.eventBuffer.postEvent(
                    QOSEvent(DefaultDustClientData.create(transaction.id,
                        "urn:dss:event:client:playback:startup:v1", "urn:fentatia:dust:bamsdk:event:qoe",
                        playbackStartupEventData,
                        provider.baseDustData.updateDustDevice(mediaItem.playbackContext?.platformId),
                        schemaVersion = playbackStartupEventData.eventSchemaVersion)),
                    QOEEventUpdater.createParameterizedType(playbackStartupEventData)
                )
            } catch (e: Throwable) {
                transaction.logException(e)
            }

            serverRequest.error?.let { networkError ->
                try {
                    // The logging extension is optional; without it the dictionary version is
                    // null.
                    val logging = provider.extensionInstanceProvider.get(LoggingApiExtension::class.java)?.instance
                    // cdnName is read from the active source's QoS tracking data and becomes null
                    // if it is missing or is not a String.
                    val errorBuilder = QOEEventFactory.createPlaybackErrorEventBuilder(
                        it,
                        mediaItem,
                        null,
                        -1L,
                        provider.qosNetworkHelper.currentNetworkType(),
                        ApplicationContext.player,
                        productType,
                        mediaItem.defaultPlaylist.getTrackingDataForActiveSource(MediaAnalyticsKey.qos, true)["cdnName"] as? String,
                        ErrorSource.service,
                        false,
                        transaction.id.toString(),
                        ErrorLevel.error,
                        provider.qosNetworkHelper.translateNetworkError(networkError)
                    )
                    errorBuilder
                        .videoAverageBitrate(0L)
                        .dictionaryVersion(logging?.analyticsProvider?.dictionaryVersion)
                    // The live-only fields are set to zero only when the live condition holds for
                    // the player context and product type.
                    if (QoEConditions.liveContentCondition(
                            ApplicationContext.player,
                            productType
                        )
                    ) {
                        errorBuilder
                            .segmentPosition(0)
                            .liveLatencyAmount(0)
                    }
                    // Placeholder ad data for errors that occur outside an ad
                    QOEEventFactory.appendAdDataWhenRequired(
                        errorBuilder,
                        AdMetadata(AdPodPlacement(), AdPodData(), AdSlotData(), 0),
                        QoEConditions.errorAdDataCondition(
                            ApplicationContext.player, mediaItem.getAdInsertionType()
                        )
                    )
                    val errorEvent = errorBuilder.build()
                    // The error payload type, ErrorEventData, is passed explicitly, just as for
                    // the key-fetched event.
                    provider.eventBuffer.postEvent(
                        QOSEvent(DefaultDustClientData.create(transaction.id,
                            "urn:dss:event:qoe:client:error:v1", "urn:fentatia:dust:bamsdk:event:qoe", errorEvent,
                            provider.baseDustData.updateDustDevice(mediaItem.playbackContext?.platformId),
                            schemaVersion = errorEvent.eventSchemaVersion)),
                        Types.newParameterizedType(QOSEvent::class.java,
                            Types.newParameterizedType(DefaultDustClientData::class.java,
                                ErrorEventData::class.java))
                    )
                } catch (e: Throwable) {
                    // Errors are logged rather than thrown, so a telemetry failure never reaches
                    // the license request flow.
                    transaction.logException(e)
                }
            }
        }
    }
}
