package com.jalnovo.sdk.media.adapters.exoplayer

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

/**
 * The media source factory for the ads of a stream: it creates each ad's source with the wrapped
 * [factory] and, when an [adsListenerFactory] is given, attaches an [AdSourceEventListener] built
 * for that ad, so its playlist loads are reported as ad QoE events. What an ad is ([SgaiAdData])
 * is supplied per media item by the subclass.
 */
abstract class AdMediaSourceFactoryWrapper(
    private val factory: MediaSource.Factory,
    private val adsListenerFactory: AdSourceEventListener.Factory?
) : MediaSource.Factory {

    abstract fun getAdData(mediaItem: MediaItem): SgaiAdData

    override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): MediaSource.Factory {
        factory.setDrmSessionManagerProvider(drmSessionManagerProvider)
        return this
    }

    override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): MediaSource.Factory {
        factory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
        return this
    }

    @C.ContentType
    override fun getSupportedTypes(): IntArray = factory.supportedTypes

    override fun createMediaSource(mediaItem: MediaItem): MediaSource {
        val mediaSource = factory.createMediaSource(mediaItem)
        adsListenerFactory?.let { listenerFactory ->
            val adData = getAdData(mediaItem)
            mediaSource.addEventListener(adData.handler, listenerFactory.build(adData, mediaItem, mediaSource))
        }
        return mediaSource
    }
}
