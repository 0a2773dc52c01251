/*
 * Ads media source for HLS content whose inserted content comes from playlist date ranges, so it
 * needs no ad tag URI and by default no ad view. When a child source's timeline refreshes, it
 * takes that child's HLS manifest and passes it to the loader on the main thread.
 */
package com.fentatia.player.ads

import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.media3.common.AdViewProvider
import androidx.media3.common.Timeline
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.source.MediaSource

class BtmpAdsMediaSource(
    contentMediaSource: MediaSource, adMediaSourceFactory: MediaSource.Factory,
    private val adsLoader: BtmpAdsLoader,
    adsId: Any,
    adViewProvider: AdViewProvider? = null
) : ExoAdsMediaSource(
  contentMediaSource,
  DataSpec(Uri.EMPTY),
  adsId,
  adMediaSourceFactory,
  adsLoader,
  adViewProvider ?: AdViewProvider { null }
) {

    // This single Window is reused on every refresh instead of allocating a new one.
    private val window = Timeline.Window()

    override fun onChildSourceInfoRefreshed(
        childSourceId: MediaSource.MediaPeriodId, mediaSource: MediaSource,
        newTimeline: Timeline
    ) {
        super.onChildSourceInfoRefreshed(childSourceId, mediaSource, newTimeline)
        newTimeline.getManifest(window)?.let {
            // onManifest runs later on the main thread, after this callback has returned, not
            // inside it.
            Handler(Looper.getMainLooper()).post {
                adsLoader.onManifest(childSourceId, it)
            }
        }
    }

    private fun Timeline.getManifest(window: Timeline.Window) : HlsManifest? {
        // Only window 0 is read. A manifest that is not HLS yields null, so nothing is posted.
        return getWindow(0, window).manifest as? HlsManifest
    }
}
