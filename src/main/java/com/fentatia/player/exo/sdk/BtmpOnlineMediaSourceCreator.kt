/*
 * Turns an SDK media item and its playlist into a media3 HLS source, and wraps it for
 * server-guided ad insertion when that is enabled. invoke configures an HlsMediaSource.Factory
 * from the constructor flags and the playlist type, attaches DRM and the primary listener, and
 * builds the content source. For SGAI items with wrapping on, that source goes into
 * BtmpAdsMediaSource along with an ad source factory that shares the same configured HLS factory
 * and gets per-item ad data from the metadata provider. Otherwise the plain HLS source is
 * returned.
 */
package com.fentatia.player.exo.sdk

import android.os.Handler
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.hls.HlsDataSourceFactory
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import com.fentatia.player.ads.AdMetadataProvider
import com.fentatia.player.ads.BtmpAdsManager
import com.fentatia.player.ads.BtmpAdsMediaSource
import com.fentatia.player.exo.BtmpHlsPlaylistParser
import com.jalnovo.sdk.internal.configuration.PlaylistType
import com.jalnovo.sdk.media.AssetInsertionStrategy
import com.jalnovo.sdk.media.MediaAnalyticsKey
import com.jalnovo.sdk.media.MediaItemPlaylist
import com.jalnovo.sdk.media.adapters.exoplayer.AdMediaSourceFactoryWrapper
import com.jalnovo.sdk.media.adapters.exoplayer.AdSourceEventListener
import com.jalnovo.sdk.media.adapters.exoplayer.SdkErrorHandlingPolicy
import com.jalnovo.sdk.media.adapters.exoplayer.SgaiAdData
import kotlin.jvm.functions.Function7
import timber.log.Timber

class BtmpOnlineMediaSourceCreator(
    private val allowChunklessPreparation: Boolean,
    private val isDrmMultiSession: Boolean,
    private val adsManager: BtmpAdsManager,
    private val wrapMediaSourceForAssetInsertion: Boolean,
    private val deviceSupportsAtmos: Boolean,
    private val handler: Handler,
    private val adMetadataProvider: AdMetadataProvider,
    private val enableMp4aAlternativePlaylistParsing: Boolean
) :
    Function7<MediaItem.Builder, HlsDataSourceFactory, MediaItemPlaylist, com.jalnovo.sdk.media.MediaItem, DrmSessionManagerProvider?, MediaSourceEventListener?, AdSourceEventListener.Factory?, MediaSource> {
    override fun invoke(
        builder: MediaItem.Builder,
        hlsDataSourceFactory: HlsDataSourceFactory,
        playlist: MediaItemPlaylist,
        sdkMediaItem: com.jalnovo.sdk.media.MediaItem,
        sessionManagerProvider: DrmSessionManagerProvider?,
        primaryListener: MediaSourceEventListener?,
        adsListenerFactory: AdSourceEventListener.Factory?
    ): MediaSource {
        // Session keys are used only for multi-session DRM on non-SLIDE playlists. For example,
        // isDrmMultiSession true with a SLIDE playlist turns them off.
        val hlsFactory =
            HlsMediaSource.Factory(hlsDataSourceFactory)
                .setLoadErrorHandlingPolicy(
                    SdkErrorHandlingPolicy(3)
                )
                .setAllowChunklessPreparation(allowChunklessPreparation)
                .setUseSessionKeys(isDrmMultiSession && playlist.playlistType != PlaylistType.SLIDE)

        // The custom parser is installed when the device lacks Atmos or mp4a parsing is enabled,
        // but only the second flag turns on variant rewriting. No Atmos with the flag off gives
        // the parser with shouldRewriteVariant false; Atmos with the flag off keeps the default
        // parser.
        if (!deviceSupportsAtmos || enableMp4aAlternativePlaylistParsing) {
            hlsFactory.setPlaylistParserFactory(
                BtmpHlsPlaylistParser.Factory(shouldRewriteVariant = enableMp4aAlternativePlaylistParsing)
            )
        }
        // When no provider is passed, the factory keeps its own DRM default.
        sessionManagerProvider?.let {
            hlsFactory.setDrmSessionManagerProvider(sessionManagerProvider)
        }
        // Every factory setting must be applied before this call, because the source reads them
        // here and the ad wrapper below reuses the same factory.
        val mediaSource = hlsFactory.createMediaSource(builder.build())
        primaryListener?.let {
            // The listener's callbacks are dispatched through the constructor's handler.
            mediaSource.addEventListener(handler, it)
        }

        val assetInsertionStrategy = sdkMediaItem.descriptor.assetInsertionStrategy
        Timber.d("wrapMediaSourceForAssetInsertion:$wrapMediaSourceForAssetInsertion insertionStrategy:$assetInsertionStrategy")
        // Both conditions are needed: wrapping off, or any other insertion strategy, skips to the
        // plain source at the end.
        if (wrapMediaSourceForAssetInsertion && assetInsertionStrategy === AssetInsertionStrategy.SGAI) {
            val adMediaSourceFactory = object : AdMediaSourceFactoryWrapper(
                hlsFactory, adsListenerFactory
            ) {
                override fun getAdData(mediaItem: MediaItem): SgaiAdData {
                    // The provider's result is destructured into metadata and type, and the
                    // SgaiAdData carries the same handler used for the primary listener.
                    val (metadata, type) = adMetadataProvider.getAdData(mediaItem)
                    Timber.d("getAdData for QoE $metadata $type")
                    return SgaiAdData(metadata, handler, type)
                }
            }
            // mediaId is taken from the telemetry tracking data. If it is absent, a new Any() is
            // passed instead, which equals no other value.
            val mediaId = playlist.getTrackingData(
                MediaAnalyticsKey.telemetry,
                true
            )["mediaId"]
            return BtmpAdsMediaSource(
                mediaSource,
                adMediaSourceFactory,
                adsManager.adsLoader,
                mediaId ?: Any()
            )
        }
        // The content source is returned unwrapped, with only the primary listener attached.
        return mediaSource
    }
}
