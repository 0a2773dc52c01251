/*
 * Connects the ads-loader lifecycle callbacks and HLS playlist arrivals to the ad play state
 * machine and the ad event stream. Calls run as start, then repeated onManifest calls, then stop
 * or release. start clears the collected date ranges only when the ads id marks a different asset.
 * Content playlists feed duration and date-range tags into the shared state. Ad playlists publish
 * their interstitial audio and subtitle tracks, and prepare errors mark the current inserted
 * content as failed.
 */
package com.fentatia.player.ads

import androidx.media3.common.AdViewProvider
import androidx.media3.common.Player
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import com.fentatia.player.daterange.HlsDateRangeParser
import com.fentatia.player.tracks.AudioCodecType
import com.fentatia.player.tracks.AudioTrack
import com.fentatia.player.tracks.SubtitleTrack
import java.io.IOException
import timber.log.Timber

/**
 * dateRangeParser is not kept as a property; it is used only to build the default
 * btmpDateRangeData.
 */
class BtmpAdsLoader(
  dateRangeParser: HlsDateRangeParser,
  private val exoPlaybackState: ExoPlaybackState,
  private val playStateMachine: PlayStateMachine,
  private val adEvents: AdEvents,
  private val assetIndexMap: AssetIndexMap,
  private val btmpDateRangeData: BtmpDateRangeData = BtmpDateRangeData(dateRangeParser)
) {
  fun start(
    adsMediaSource: ExoAdsMediaSource,
    adTagDataSpec: DataSpec,
    adsId: Any,
    adViewProvider: AdViewProvider,
    eventListener: AdsLoader.EventListener
  ) {
    Timber.tag(BtmpAdsManager.TAG).d("start()")
    // setAdsId reports whether the id changed. Clearing happens before the state machine starts,
    // so ranges from the previous asset are not reused.
    val isDifferentAsset = exoPlaybackState.setAdsId(adsId)
    if (isDifferentAsset) {
      btmpDateRangeData.clear()
    }
    playStateMachine.start(eventListener, isDifferentAsset)
  }

  fun stop(adsMediaSource: ExoAdsMediaSource, eventListener: AdsLoader.EventListener) {
    Timber.tag(BtmpAdsManager.TAG).d("stop()")
    playStateMachine.stop()
  }

  fun release() {
    // The state machine is released first, then the date ranges and playback state are cleared,
    // which leaves nothing from this asset for a later start.
    Timber.tag(BtmpAdsManager.TAG).d("release()")
    playStateMachine.release()
    btmpDateRangeData.clear()
    exoPlaybackState.reset()
  }

  fun onManifest(mediaPeriodId: MediaSource.MediaPeriodId, hlsManifest: HlsManifest) {
    Timber.tag(BtmpAdsManager.TAG).i("onMediaPlaylist() ${mediaPeriodId.debugLog()}")
    // MediaPeriodId.isAd() is true when the period has an ad group index, so interstitial
    // playlists go down this branch and main content goes down the other.
    if (mediaPeriodId.isAd()) {
      with(hlsManifest.multivariantPlaylist) {
        // The group and in-group indexes tell listeners which interstitial the rendition tracks
        // belong to.
        adEvents.interstitialTracksAvailable(
          InterstitialTracks(
            audioTracks = audios.toAudioTrackList(),
            subtitleTracks = subtitles.toSubtitleTrackList(),
            adGroupIndex = mediaPeriodId.adGroupIndex,
            adIndexInAdGroup = mediaPeriodId.adIndexInAdGroup
          )
        )
      }
    } else {
      val mediaPlaylist = hlsManifest.mediaPlaylist
      exoPlaybackState.withContentDurationUs(mediaPlaylist.durationUs)
      // Each content playlist refresh adds its tags, anchored at the playlist start time, to the
      // stored set. The whole accumulated set is then republished, not only the new tags.
      btmpDateRangeData.add(mediaPlaylist.startTimeUs, mediaPlaylist.tags)
      adEvents.dateRangesRetrieved(btmpDateRangeData.toPair())
      Timber.tag(BtmpAdsManager.TAG).d("playlistType:${mediaPlaylist.playlistType}")
      // The state machine is notified only after the duration and date ranges are updated, so it
      // sees current values.
      playStateMachine.manifest()
    }
  }

  fun handlePrepareComplete(
    adsMediaSource: ExoAdsMediaSource,
    adGroupIndex: Int,
    adIndexInAdGroup: Int
  ) {
    Timber.tag(BtmpAdsManager.TAG)
      .d("handlePrepareComplete() adGroupIndex:$adGroupIndex adIndexInAdGroup:$adIndexInAdGroup")
  }

  fun handlePrepareError(
    adsMediaSource: ExoAdsMediaSource,
    adGroupIndex: Int,
    adIndexInAdGroup: Int,
    exception: IOException
  ) {
    Timber.tag(BtmpAdsManager.TAG).w(
      "handlePrepareError() adGroupIndex:$adGroupIndex adIndexInAdGroup:$adIndexInAdGroup - ${exception.message}"
    )
    // The URI is known only for HTTP data source failures; other exceptions log null.
    Timber.tag(BtmpAdsManager.TAG).e("Failed URI: ${(exception as? HttpDataSource.HttpDataSourceException)?.dataSpec?.uri}")
    // If no insertion is active yet, one is registered first so that failed() applies to a known
    // insertion. Its type comes from assetIndexMap, or AD when the map has no entry; for example,
    // group 1, index 0 with no mapping becomes AD.
    if (!playStateMachine.isInsertedContent)
      playStateMachine.insertionContent(
        assetIndexMap.getType(adGroupIndex, adIndexInAdGroup) ?: InsertionType.AD,
        adGroupIndex,
        adIndexInAdGroup
      )
    playStateMachine.failed(exception)
  }

  fun setSupportedContentTypes(vararg contentTypes: Int) {
    // No-op
  }

  fun setPlayer(player: Player?) {
    // No-op
  }

  @Suppress("UNUSED_PARAMETER")
  fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) {
    // No-op
  }

  @Suppress("UNUSED_PARAMETER")
  fun handlePrepareError(
    adsMediaSource: AdsMediaSource,
    adGroupIndex: Int,
    adIndexInAdGroup: Int,
    exception: IOException
  ) {
    // No-op
  }

  @Suppress("UNUSED_PARAMETER")
  fun start(
    adsMediaSource: AdsMediaSource,
    adTagDataSpec: DataSpec,
    adsId: Any,
    adViewProvider: AdViewProvider,
    eventListener: AdsLoader.EventListener
  ) {
    // No-op
  }

  @Suppress("UNUSED_PARAMETER")
  fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) {
    // No-op
  }
}

/**
 * Each rendition keeps its Format and its list order; an empty rendition list gives an empty track
 * list.
 */
internal fun List<HlsMultivariantPlaylist.Rendition>.toSubtitleTrackList() =
  map { SubtitleTrack(it.format, null) }

/**
 * The codec type is set to UNSET because renditions here supply only a Format.
 */
internal fun List<HlsMultivariantPlaylist.Rendition>.toAudioTrackList() =
  map { AudioTrack(it.format, null, AudioCodecType.UNSET) }
