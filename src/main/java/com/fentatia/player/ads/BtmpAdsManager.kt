/*
 * Builds a single AssetIndexMap, ExoPlaybackState and PlayStateMachine and shares them with the
 * loader, the analytics listener and the player listener, so all three read and drive the same ad
 * state. On construction it subscribes to the suppressed-error, pre-roll and skip-promo events and
 * routes each one into the state machine.
 */
package com.fentatia.player.ads

import android.annotation.SuppressLint
import androidx.media3.common.Player
import com.fentatia.player.PlayerEvents
import com.fentatia.player.daterange.HlsDateRangeParser
import javax.inject.Provider
import timber.log.Timber

class BtmpAdsManager(
  dateRangeParser: HlsDateRangeParser,
  playerProvider: Provider<Player>,
  private val events: PlayerEvents,
  configMaxRetryCount: Int?,
  adEvents: AdEvents = events.adEvents(),
  val adMetadataProvider: AdMetadataProvider = AdMetadataProvider()
) {
  companion object {
    const val TAG = "BtmpAds"
  }

  /**
   * Property initializers run in declaration order. assetIndexMap and exoPlaybackState must come
   * before the objects that take them, or those objects would receive uninitialized values.
   */
  val assetIndexMap = AssetIndexMap()
  val exoPlaybackState: ExoPlaybackState =
    ExoPlaybackState(playerProvider, assetIndexMap)

  val playStateMachine: PlayStateMachine = PlayStateMachine(playerProvider, exoPlaybackState, events)

  val adsLoader = BtmpAdsLoader(
    dateRangeParser,
    exoPlaybackState,
    playStateMachine,
    adEvents,
    assetIndexMap
  )

  val analyticsListener: BtmpAdsAnalyticsListener = BtmpAdsAnalyticsListener(
    playStateMachine,
    assetIndexMap,
    playerProvider,
    events,
    configMaxRetryCount
  )

  val playerListener = BtmpAdsPlayerListener(
    playStateMachine,
    assetIndexMap,
    playerProvider,
    adEvents
  )

  /**
   * The init block sits after every property, so the subscriptions set up in initialize can use
   * the state machine.
   */
  init {
    initialize()
  }

  @SuppressLint("CheckResult") // ignore un-observed subscribe
  private fun initialize() {
    events.adEvents().onSuppressErrorWhenPlayingAd()
      .subscribe { t: Throwable ->
        onSuppressErrorWhenPlayingAd(t)
      }
    events.adEvents().onResolvingPreRoll()
      .subscribe {
        onResolvingPreRoll()
      }
    events.clicks().onSkipContentPromoClicked()
      .subscribe {
        skipInsertedContent()
      }
  }

  internal fun onSuppressErrorWhenPlayingAd(t: Throwable) {
    Timber.tag(TAG).w("an error occurred while playing/loading inserted content")
    playStateMachine.failed(t)
  }

  private fun onResolvingPreRoll() {
    Timber.tag(TAG).i("onResolvingPreRoll() setting state to loadingAdPod")
    // A pre-roll is the first pod, so it enters the loading state with pod index 0.
    playStateMachine.loadingAdPod(0)
  }

  fun skipInsertedContent(): Boolean {
    // After skip(), isSkipped tells the caller whether the skip actually took effect.
    playStateMachine.skip()
    return playStateMachine.isSkipped
  }

  fun release() {
    exoPlaybackState.reset()
    playStateMachine.release()
    // adsLoader.release also clears the collected date ranges, which this method does not do
    // itself.
    adsLoader.release()
  }
}
