/*
 * Chooses how to build a MediaSource for each MediaItem from its inferred content type. DASH items
 * go to the wrapped DefaultMediaSourceFactory. HLS items get a newly built HlsMediaSource.Factory
 * that reuses the DRM provider and error policy stored here. Both DASH and HLS sources get the
 * event logger attached on the main handler. HLS items flagged by shouldUseSgai are then wrapped
 * in BtmpAdsMediaSource, and all other types go to the default factory unchanged. The setters must
 * run before createMediaSource for their values to reach HLS sources.
 */
package com.fentatia.player.exo.framework

import android.os.Handler
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import com.fentatia.player.ads.BtmpAdsManager
import com.fentatia.player.ads.BtmpAdsMediaSource
import com.fentatia.player.exo.BtmpHlsPlaylistParser

class BtmpMediaSourceFactory(
    private val defaultMediaSourceFactory: DefaultMediaSourceFactory,
    private val drmSessionManager: DrmSessionManager?,
    private val mediaDataSourceFactory: DataSource.Factory,
    private val adsManager: BtmpAdsManager,
    private val mainHandler: Handler,
    private val eventLogger: MediaSourceEventListener,
    private val allowChunklessPreparation: Boolean,
    private val deviceSupportsAtmos: Boolean,
    private val enableMp4aAlternativePlaylistParsing: Boolean
) : MediaSource.Factory {

    /**
     * Starts as a provider that always returns the given manager, or as the default provider when
     * none is given. setDrmSessionManagerProvider replaces it.
     */
    var drmSessionManagerProvider: DrmSessionManagerProvider = if (drmSessionManager != null) {
        DrmSessionManagerProvider { drmSessionManager }
    } else {
        DefaultDrmSessionManagerProvider()
    }

    override fun setDrmSessionManagerProvider(drmSessionManagerProvider: DrmSessionManagerProvider): MediaSource.Factory {
        this.drmSessionManagerProvider = drmSessionManagerProvider
        defaultMediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider)
        return this
    }

    private var loadErrorHandlingPolicy: LoadErrorHandlingPolicy? = null

    override fun setLoadErrorHandlingPolicy(loadErrorHandlingPolicy: LoadErrorHandlingPolicy): MediaSource.Factory {
        // Passed to the default factory and kept for HLS sources built here.
        defaultMediaSourceFactory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy
        return this
    }

    override fun getSupportedTypes(): IntArray {
        return defaultMediaSourceFactory.supportedTypes
    }

    override fun createMediaSource(mediaItem: MediaItem): MediaSource {
        // Throws if the item has no local configuration, because both the URI and the MIME type
        // are read from it.
        val uri = mediaItem.localConfiguration!!.uri
        return when (Util.inferContentTypeForUriAndMimeType(uri, mediaItem.localConfiguration!!.mimeType)) {
            C.CONTENT_TYPE_DASH -> {
                defaultMediaSourceFactory.createMediaSource(mediaItem).apply {
                    addEventListener(mainHandler, eventLogger)
                }
            }
            C.CONTENT_TYPE_HLS -> {
                val factory = HlsMediaSource.Factory(mediaDataSourceFactory)
                        .setDrmSessionManagerProvider(drmSessionManagerProvider)
                        .setAllowChunklessPreparation(allowChunklessPreparation)
                // Without a stored policy, the HLS factory keeps its own default.
                loadErrorHandlingPolicy?.let { factory.setLoadErrorHandlingPolicy(it) }
                // An Atmos device with rewriting off keeps the stock parser. Without Atmos, the
                // custom parser is used with shouldRewriteVariant false. With rewriting on, the
                // custom parser is always installed with shouldRewriteVariant true.
                if (!deviceSupportsAtmos || enableMp4aAlternativePlaylistParsing) {
                    factory.setPlaylistParserFactory(
                        BtmpHlsPlaylistParser.Factory(shouldRewriteVariant = enableMp4aAlternativePlaylistParsing)
                    )
                }
                val mediaSource = factory.createMediaSource(mediaItem).apply {
                    addEventListener(mainHandler, eventLogger)
                }
                if (!mediaItem.shouldUseSgai()) {
                    mediaSource
                } else {
                    // The wrapper gets the unwrapped source, the same HLS factory, the ads loader
                    // and a new Any() object.
                    BtmpAdsMediaSource(mediaSource, factory, adsManager.adsLoader, Any())
                }
            }
            else -> {
                // fallback to default implementation for the other types
                defaultMediaSourceFactory.createMediaSource(mediaItem)
            }
        }
    }
}
