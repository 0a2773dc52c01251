/*
 * Defines everything the app uses to drive one video player. This covers attaching to and
 * detaching from a player view tied to a lifecycle, loading media by URL or Uri, transport control
 * (play/pause, seek, seek to live, autoplay), captions, volume, state and metric queries, and
 * fetching a media item or playback session from the media SDK.
 * EspnVideoPlaybackAppForegroundBackgroundManager holds an instance and forwards app lifecycle
 * start and stop to it. VideoPlaybackManagerActionProvider also exposes one after its initialize
 * call.
 */
package com.solrotix.dss.player.manager

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.media3.datasource.okhttp.OkHttpDataSource
import com.fentatia.player.PlayerClickEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.SeekSource
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.event.Schedule
import com.jalnovo.sdk.media.MediaDescriptor
import com.jalnovo.sdk.media.MediaItem
import com.jalnovo.sdk.media.PlaybackIntent
import com.jalnovo.sdk.media.PlaybackSession
import com.jalnovo.sdk.media.qoe.ProductType
import com.solrotix.dss.player.manager.models.MediaType
import com.solrotix.dss.player.view.EspnPlayerView
import io.reactivex.Single
import io.reactivex.disposables.Disposable

interface VideoPlaybackManager {
    /**
     * One of two attach variants: this one binds an EspnPlayerView to an activity, and the other
     * takes a LifecycleOwner, view parameters and a PlayerView.
     */
    fun attachToPlayerView(playerView: EspnPlayerView, lifecycleCallbackReceiver: ComponentActivity)
    fun attachToPlayerView(lifecycleOwner: LifecycleOwner, playerViewParameters: PlayerViewParameters, espnPlayerView: PlayerView)
    /**
     * Takes the same activity and EspnPlayerView pair as the activity-based attach.
     * detachFromPlayerView takes no arguments.
     */
    fun detach(lifecycleCallbackReceiver: ComponentActivity, playerView: EspnPlayerView)
    fun detachFromPlayerView()
    fun playerAdapterSetListeners()
    fun isBuffering(): Boolean
    fun getCurrentVideoConfigurationFeatureFlagName(): String
    val dataSourceFactory: OkHttpDataSource.Factory
    fun getEvents(): EspnPlayerEvents
    val bitrate: Int
    val frameRate: Double
    val averageBitrate: Int
    var playerVolume: Float
    fun isClosedCaptionsEnabled(): Boolean
    fun setClosedCaptionsEnabled(value: Boolean)
    fun getPlayerAdapterPlayWhenReady(): Boolean
    fun setPlayerAdapterPlayWhenReady(playWhenReady: Boolean)
    fun isPlaying(): Boolean
    fun isPrepared(): Boolean
    fun playMedia(playbackUrl: String)
    val currentPosition: Long
    val contentDuration: Long
    val bufferedPosition: Long
    fun isPaused(): Boolean
    fun setAutoPlay(anAutoPlay: Boolean)
    fun toggleClosedCaptions(ccEnabled: Boolean)
    fun playMedia(playbackUri: Uri)
    fun enableSeek(enable: Boolean)
    /**
     * Can arrive later than the real app start, because the foreground/background manager replays
     * a start that came before this manager was assigned.
     */
    fun lifecycleStart()
    fun lifecycleStop()
    fun setUpNextSchedule(schedule: Schedule)
    /**
     * preSeek and both seek overloads take milliseconds, while seekInitialProgress takes seconds.
     */
    fun preSeek(progressMs: Long)
    fun seek(progressMs: Long)
    fun seek(progressMs: Long, seekSource: SeekSource)
    /**
     * Unlike the seek methods, progress here is in seconds.
     */
    fun seekInitialProgress(requiresLinearPlayback: Boolean, isLive: Boolean, progressSeconds: Long)
    fun seekToLive()
    fun toggleLockPlayerControlsForAccessibility(shouldLock: Boolean)
    fun requestControlsVisible(requestedVisibility: Boolean)
    fun resetOffsets()
    fun clicks(): PlayerClickEvents
    fun resumeVideo()
    fun pauseVideo()
    fun clearPlayer()
    fun resetPlayer(mediaType: MediaType)
    fun resetPlayerIfNeeded(mediaType: MediaType): Boolean
    val manifest: Any?
    fun addPlayerEventDisposable(disposable: Disposable): Boolean
    fun createPlaybackSession(): PlaybackSession
    /**
     * The return type Single<out MediaItem> lets an implementation return a Single of any
     * MediaItem subtype.
     */
    fun fetchMediaItem(
        mediaDescriptor: MediaDescriptor,
        playbackIntent: PlaybackIntent,
        productType: ProductType,
        isPreBuffering: Boolean,
        isOffline: Boolean,
        playbackSnapshotsEnabled: Boolean,
        contentKeys: Map<String, String>,
        data: Map<String, Any>,
        interactionId: String?,
        startupContext: Map<String, Any>?,
        pqmVersion: String?,
        pqmGroupId: String?
    ): Single<out MediaItem>
    fun showAsLive(aIsLive: Boolean)
    fun syncLayerWithControls(layer: Int)
    var preferredSubtitleLanguage: String?
}
