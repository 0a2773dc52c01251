/*
 * Sends a PlayReady license challenge for one media item and returns the license bytes as a
 * single-value source, with QoS reporting attached. On invoke it records the fallback start time
 * in the provider's request timer map and posts the challenge as a text/xml body through the
 * transaction's HTTP client. It passes the response through a QoS transformer that wraps the byte
 * response handler and calls a PlayReadyQosCallback. The timer map entry keyed by transaction id
 * is shared with that callback, which reads and removes it.
 */
package com.jalnovo.sdk.internal.media.drm

import com.jalvivik.core.networking.Link
import com.jalvivik.core.networking.asRequest
import com.jalvivik.core.networking.handlers.responseHandler
import com.jalnovo.sdk.internal.configuration.PLAY_READY_GET_LICENSE
import com.jalnovo.sdk.internal.media.qoe.QoEEventInterval
import com.jalnovo.sdk.internal.media.qoe.qosTransformer
import com.jalnovo.sdk.internal.media.qoe.recordFallbackEventStartTime
import com.jalnovo.sdk.internal.media.qos.QOSEventListener
import com.jalnovo.sdk.internal.service.ServiceTransaction
import com.jalnovo.sdk.internal.telemetry.dust.Dust
import com.jalnovo.sdk.media.ContentIdentifier
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.qoe.ProductType

import io.reactivex.SingleSource

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import unnamed.toSingle

internal class PlayReadyLicenseFunction(private val transaction: ServiceTransaction, private val provider: DefaultPlayReadyDrmProvider, private val requestData: ByteArray, private val mediaId: ContentIdentifier, private val playbackSessionId: String?, private val mediaItem: MediaItem, private val productType: ProductType) :
        Function1<Link, SingleSource<ByteArray>> {
    override fun invoke(link: Link): SingleSource<ByteArray> {
        // A new listener is created on each call, so the IP address and time-to-first-byte that
        // the callback reports come from this request.
        val eventListener = QOSEventListener()
        val callback = PlayReadyQosCallback(playbackSessionId, eventListener,
            provider, transaction, mediaItem, productType)

        transaction.recordFallbackEventStartTime(provider.requestTimerMap)
        val okHttpClient = transaction.client
        // Offset 0 and the full length send the whole challenge array, and toMediaTypeOrNull
        // yields null instead of throwing on a bad type string.
        val requestBody = requestData.toRequestBody("text/xml".toMediaTypeOrNull(), 0, requestData.size)
        // getOrPut reuses any interval already stored under this transaction id and creates an
        // empty one only when none is present.
        val eventIntervalData = provider.requestTimerMap.getOrPut(transaction.id) { QoEEventInterval() }
        // toSingle ties the request to the transaction and tags it with the license telemetry
        // event and the media id.
        return link
            .asRequest(
                okHttpClient,
                qosTransformer(eventIntervalData, transaction, callback, responseHandler(provider.converters.byte)),
                requestBody,
                eventListener = eventListener
            )
            .toSingle(transaction, Dust.Events.PLAY_READY_GET_LICENSE, mapOf("mediaId" to mediaId))
    }
}
