/*
 * Builds and runs one Widevine license request as an Rx Single. invoke takes the license Link and
 * posts the raw key request bytes as an octet-stream body. It wraps the call with subscribe,
 * error, event and map actions that share the transaction, the Dust event and the mediaId/reason
 * parameters. A per-transaction QoEEventInterval in provider.requestTimerMap is fetched before the
 * call and handed to both the body and the error transformer, which are given the same callback.
 * When a playback session id exists, that callback posts a DRM key fetched QoS event and a startup
 * QoE event with the license timing. If the request produced an error, it also sends a playback
 * error QoE event.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.androidmediaplugin.qoe.ads.data.AdMetadata
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPodPlacement
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdSlotData
import com.jalvivik.core.networking.Link
import com.jalvivik.core.networking.asRequest
import com.jalvivik.core.networking.handlers.DefaultResponseTransformer
import com.jalvivik.core.networking.prepareCall
import com.jalnovo.sdk.internal.configuration.WIDEVINE_GET_LICENSE
import com.jalnovo.sdk.internal.media.qoe.QoEEventInterval
import com.jalnovo.sdk.internal.media.qoe.getAdInsertionType
import com.jalnovo.sdk.internal.media.qoe.recordFallbackEventStartTime
import com.jalnovo.sdk.internal.media.qos.QOSEventListener
import com.jalnovo.sdk.internal.plugin.LoggingApiExtension
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.telemetry.dust.DefaultDustClientData
import com.jalnovo.sdk.internal.telemetry.dust.Dust
import com.jalnovo.sdk.ktx.getHostWithScheme
import com.jalnovo.sdk.ktx.pathWithQueryParams
import com.jalnovo.sdk.media.ContentIdentifier
import com.jalnovo.sdk.media.DrmKeyFetchedEventData
import com.jalnovo.sdk.media.FetchStatus
import com.jalnovo.sdk.media.MediaAnalyticsKey
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.QOSEvent
import com.jalnovo.sdk.media.ServerRequest
import com.jalnovo.sdk.media.qoe.ApplicationContext
import com.jalnovo.sdk.media.qoe.ErrorLevel
import com.jalnovo.sdk.media.qoe.ErrorSource
import com.jalnovo.sdk.media.qoe.ProductType
import com.jalnovo.sdk.media.qoe.QOEEventFactory
import com.jalnovo.sdk.media.qoe.QoEConditions
import com.jalnovo.sdk.media.qoe.StartupActivity
import com.squareup.moshi.Types

import java.util.Locale

import kotlin.jvm.functions.Function1

import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import unnamed.executeCall

/**
 * Each instance holds one license request's payload and its context; invoke runs once the license
 * Link has been resolved.
 */
internal class WidevineLicenseRequestFunction(
    private val transaction: ServiceTransaction,
    private val provider: DefaultWidevineDrmProvider,
    private val requestData: ByteArray,
    private val mediaId: ContentIdentifier,
    private val reason: String?,
    private val playbackSessionId: String?,
    private val mediaItem: MediaItem,
    private val productType: ProductType) : Function1<Link, SingleSource<ByteArray>> {

    override fun invoke(link: Link): SingleSource<ByteArray> {
        // A new listener is made on each invoke and passed to asRequest, so the callback reads the
        // IP address and time to first byte captured for this call only.
        val eventListener = QOSEventListener()

        // Reports the DRM key fetch to telemetry and QoE listeners once the license request finishes
        val callback: (Response?, Throwable?, Request?, errorBodyString: ByteArray?) -> Unit = { response, exception, request, _ ->
            playbackSessionId?.let { sessionId ->
                val transactionIdStr = transaction.id.toString()
                val drmProvider = provider
                // The status is completed even when the request failed; a failure shows only
                // through the error set on serverRequest below.
                val fetchStatus = FetchStatus.completed
                // Prefers the request the OkHttp response belongs to, then the request given to
                // the callback; if both are null, domain and path become "unknown".
                val usedRequest = response?.request ?: request
                // Latency is received minus sent time, e.g. sent at 1000 ms and received at 1180
                // ms gives 180; it is null when no response arrived.
                val requestLatency = response?.let { (response.receivedResponseAtMillis - response.sentRequestAtMillis) }
                val ipAddress = eventListener.ipAddress
                val timeToFirstByte = eventListener.timeToFirstByte
                val networkType = drmProvider.qosNetworkHelper.currentNetworkType()
                val domain = usedRequest?.url?.getHostWithScheme() ?: "unknown"
                val path = usedRequest?.url?.pathWithQueryParams ?: "unknown"
                // A blank or missing method falls back to GET; it is lower-cased with Locale.ROOT
                // so the device locale cannot change the letters.
                val method = usedRequest?.method?.takeIf { it.isNotBlank() } ?: "GET"
                val responseStatusCode = response?.code
                val serverRequest = ServerRequest(
                    fetchStatus,
                    ipAddress,
                    null,
                    networkType,
                    timeToFirstByte,
                    null,
                    domain,
                    path,
                    method.toLowerCase(Locale.ROOT),
                    responseStatusCode,
                    transactionIdStr,
                    requestLatency
                )

                // Set after construction; a non-null value here later decides whether the playback
                // error QoE event is sent.
                serverRequest.error = drmProvider.qosNetworkHelper.translateLicenseError(exception)
                val eventData = QOSEvent(
                    DefaultDustClientData.create(
                        transaction.id,
                        "urn:dss:event:fed:media:drm:key:fetched",
                        "urn:fentatia:dust:bamsdk:event:qos", DrmKeyFetchedEventData(sessionId, false, serverRequest),
                        drmProvider.baseDustData)
                )
                // The nested generic type is built with Moshi Types and passed alongside the
                // event, because its type arguments are erased at runtime.
                drmProvider.eventBuffer.postEvent(eventData, Types.newParameterizedType(QOSEvent::class.java, Types.newParameterizedType(DefaultDustClientData::class.java, DrmKeyFetchedEventData::class.java)))

                try {
                    // A missing entry falls back to a fresh interval; the entry is removed after
                    // use, so another request with the same transaction id starts new timing.
                    val eventInterval = provider.requestTimerMap[transaction.id] ?: QoEEventInterval()
                    val startupEventBuilder = QOEEventFactory.createPlaybackStartupEventBuilder(sessionId, StartupActivity.drmKeyFetched, provider.qosNetworkHelper.currentNetworkType(), mediaItem.playbackContext, mediaItem)
                    startupEventBuilder.serverRequest(serverRequest).fetchLicenseStartTime(eventInterval.eventStart).fetchLicenseDuration(eventInterval.eventDuration)
                    provider.requestTimerMap.remove(transaction.id)
                    // orNull() allows for no registered listener, in which case the startup event
                    // is built but not delivered.
                    provider.qosPlaybackEventListener.orNull()?.onQoEEvent(startupEventBuilder)
                }
                catch (throwable: Throwable) {
                    // Failures while building or sending the startup event are logged and
                    // swallowed, so the error report below still runs.
                    transaction.logException(throwable)
                }

                val error = serverRequest.error
                if( error != null ) {
                    try {
                        val loggingApi = provider.extensionInstanceProvider.get(LoggingApiExtension::class.java)?.instance

                        val networkType = provider.qosNetworkHelper.currentNetworkType()
                        val applicationContext = ApplicationContext.player
                        val activeSource = mediaItem.defaultPlaylist.getTrackingDataForActiveSource(MediaAnalyticsKey.qos, true)
                        // Only a String value is kept; a missing key or a value of another type
                        // yields null.
                        val cdnName: String? = activeSource["cdnName"] as? String
                        val errorSource = ErrorSource.service
                        val errorTransactionId = transaction.id.toString()
                        val errorLevel = ErrorLevel.error
                        val translatedError = provider.qosNetworkHelper.translateNetworkError(error)

                        val eventBuilder = QOEEventFactory.createPlaybackErrorEventBuilder(sessionId, mediaItem, null, -1, networkType, applicationContext, productType, cdnName, errorSource, true, errorTransactionId, errorLevel, translatedError)
                        eventBuilder.videoAverageBitrate(0)
                            .dictionaryVersion(loggingApi?.analyticsProvider?.dictionaryVersion ?: "unknown")

                        if(QoEConditions.liveContentCondition(applicationContext, productType)) {
                            eventBuilder.segmentPosition(0).liveLatencyAmount(0)
                        }

                        val adEventDataCondition = QoEConditions.errorAdDataCondition(applicationContext, mediaItem.getAdInsertionType())
                        // An empty AdMetadata is appended only when the condition for this ad
                        // insertion type asks for ad fields.
                        QOEEventFactory.appendAdDataWhenRequired(eventBuilder, AdMetadata(AdPodPlacement(), AdPodData(), AdSlotData(), 0), adEventDataCondition)

                        provider.qosPlaybackEventListener.orNull()?.onQoEEvent(eventBuilder)
                    }
                    catch (throwable: Throwable) {
                        // As above, failures in error reporting are logged rather than thrown into
                        // the network callback.
                        transaction.logException(throwable)
                    }
                }
            }
        }
        transaction.recordFallbackEventStartTime(provider.requestTimerMap)
        // The interval is fetched before the transformers are built so both share one instance;
        // getOrPut reuses an entry already stored under this transaction id.
        val requestInterval = provider.requestTimerMap.getOrPut(transaction.id) { QoEEventInterval() }
        val responseBodyTransformer = LicenseQosTransformer(requestInterval, arrayOf(ByteResponseHandler(provider.converters.byte)), transaction, callback)
        val errorTransformer = LicenseQosErrorTransformer(requestInterval, transaction, callback)
        val defaultResponseTransformer = DefaultResponseTransformer(responseBodyTransformer, errorTransformer)
        val mediaType = "application/octet-stream".toMediaTypeOrNull()

        // The body is the whole requestData array, from offset 0 to its full size, typed
        // application/octet-stream; the Link supplies URL and method.
        val request = link.asRequest(transaction.client, defaultResponseTransformer, body = requestData.toRequestBody(mediaType, 0, requestData.size), listener = eventListener )
        val widevineLicenseEvent = Dust.Events.WIDEVINE_GET_LICENSE
        // reason may be null and is then stored as a null value in the map.
        val parameters = mapOf("mediaId" to mediaId.toString(), "reason" to reason)
        val call = request.prepareCall()
        // On dispose the prepared call goes to CallDisposer; the call is subscribed on the IO
        // scheduler and the bytes pass through LicenseMapAction.
        return transaction.executeCall(request, call).doOnDispose(CallDisposer(call))
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(SubscribeConsumer(LicenseSubscribeAction(transaction, widevineLicenseEvent, parameters)))
            .doOnError(ErrorConsumer(LicenseErrorAction(transaction, widevineLicenseEvent, parameters)))
            .doOnEvent(EventBiConsumer(LicenseEventAction(transaction)))
            .map(ResultMapper(LicenseMapAction(transaction, widevineLicenseEvent, parameters)))
    }
}
