package com.fentatia.player.ads

import androidx.media3.common.AdViewProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.source.CompositeMediaSource
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.media3.exoplayer.upstream.Allocator
import java.io.IOException

/**
 * A media source that inserts ads into its content the way the library's [AdsMediaSource] does,
 * driven by a [BtmpAdsLoader]: the loader is started, stopped and told about ad preparation with
 * this source as the ads source. The composed (content plus ad groups) timeline is reported
 * through [onChildSourceInfoRefreshed], so a subclass can read the content manifest from it.
 */
open class ExoAdsMediaSource(
    contentMediaSource: MediaSource,
    adTagDataSpec: DataSpec,
    adsId: Any,
    adMediaSourceFactory: MediaSource.Factory,
    private val adsLoader: BtmpAdsLoader,
    adViewProvider: AdViewProvider
) : CompositeMediaSource<MediaSource.MediaPeriodId>() {

    private val adsMediaSource = AdsMediaSource(
        contentMediaSource,
        adTagDataSpec,
        adsId,
        adMediaSourceFactory,
        LoaderBridge(),
        adViewProvider
    )

    override fun getMediaItem(): MediaItem = adsMediaSource.mediaItem

    override fun prepareSourceInternal(mediaTransferListener: TransferListener?) {
        super.prepareSourceInternal(mediaTransferListener)
        prepareChildSource(CONTENT_PERIOD_ID, adsMediaSource)
    }

    override fun onChildSourceInfoRefreshed(
        childSourceId: MediaSource.MediaPeriodId,
        mediaSource: MediaSource,
        newTimeline: Timeline
    ) {
        refreshSourceInfo(newTimeline)
    }

    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod =
        adsMediaSource.createPeriod(id, allocator, startPositionUs)

    override fun releasePeriod(mediaPeriod: MediaPeriod) {
        adsMediaSource.releasePeriod(mediaPeriod)
    }

    /** Hands the inner source's loader calls to the [BtmpAdsLoader], naming this source. */
    private inner class LoaderBridge : AdsLoader {
        override fun setPlayer(player: Player?) = adsLoader.setPlayer(player)

        /** The loader belongs to the ads manager, which releases it. */
        override fun release() = Unit

        override fun setSupportedContentTypes(vararg contentTypes: Int) =
            adsLoader.setSupportedContentTypes(*contentTypes)

        override fun start(
            adsMediaSource: AdsMediaSource,
            adTagDataSpec: DataSpec,
            adsId: Any,
            adViewProvider: AdViewProvider,
            eventListener: AdsLoader.EventListener
        ) = adsLoader.start(this@ExoAdsMediaSource, adTagDataSpec, adsId, adViewProvider, eventListener)

        override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) =
            adsLoader.stop(this@ExoAdsMediaSource, eventListener)

        override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) =
            adsLoader.handlePrepareComplete(this@ExoAdsMediaSource, adGroupIndex, adIndexInAdGroup)

        override fun handlePrepareError(
            adsMediaSource: AdsMediaSource,
            adGroupIndex: Int,
            adIndexInAdGroup: Int,
            exception: IOException
        ) = adsLoader.handlePrepareError(this@ExoAdsMediaSource, adGroupIndex, adIndexInAdGroup, exception)
    }

    private companion object {
        /** The id the composed source is prepared under; it names no ad, so it reads as content. */
        val CONTENT_PERIOD_ID = MediaSource.MediaPeriodId(Any())
    }
}
