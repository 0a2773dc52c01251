/*
 * Turns ad playback signals from the player's event streams into QoE reports on the
 * ExoPlayerAdapter. When a provider is given, it subscribes to ad, discontinuity, error and HDMI
 * streams. When an ad's first frame renders, it builds an AdQoEData record, keeps it in adDatas
 * and reports a presentation-type change plus, for ads and promos, an ad-started event.
 * Discontinuities, failures, activity stops and content resumption later find that record, report
 * the matching ended or error event and drop it. The fields interstitialController,
 * lastActiveAsset, sessionEndingError and userLeaveHintFired are shared state that later callbacks
 * read to fill in metadata, pod playhead positions and exit causes.
 */
package com.fentatia.player.exo.sdk.delegates

import android.annotation.SuppressLint
import android.app.Activity
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Player
import com.fentatia.player.PlayerEvents
import com.fentatia.player.PlayerView
import com.fentatia.player.VideoPlayer
import com.fentatia.player.ads.AdError
import com.fentatia.player.ads.AdQoEData
import com.fentatia.player.ads.MediaPeriodData
import com.fentatia.player.ads.derivePresentationType
import com.fentatia.player.ads.state.InsertionState
import com.fentatia.player.ads.toAdMetadata
import com.fentatia.player.config.PlayerViewParameters
import com.fentatia.player.delegates.ControllerDelegate
import com.fentatia.player.error.BTMPErrorMapper
import com.fentatia.player.error.BTMPException
import com.fentatia.player.error.HDMIDisconnectedException
import com.fentatia.player.error.QoEErrorMapper
import com.fentatia.player.exo.error.isDrmSessionException
import com.fentatia.player.plugin.BtmpAssetSession
import com.fentatia.player.plugin.BtmpInterstitialController
import com.fentatia.player.plugin.BtmpInterstitialSession
import com.fentatia.player.qoe.QoEDataComposer
import com.fentatia.player.util.PositionDiscontinuity
import com.fentatia.player.util.activity
import com.jalvivik.androidmediaplugin.AMPProvider
import com.jalvivik.androidmediaplugin.AssetSession
import com.jalvivik.androidmediaplugin.InterstitialController
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdErrorData
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdMetadata
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdPlaybackError
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdServerRequest
import com.jalvivik.androidmediaplugin.qoe.ads.data.PlaybackExitedCause
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPlaybackEndedEvent
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPlaybackStartedEvent
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPodFetchedEvent
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPodRequestedEvent
import com.jalnovo.sdk.internal.media.adapters.exoplayer.ExoPlayerListener
import com.jalnovo.sdk.media.AudioRendition
import com.jalnovo.sdk.media.AudioRole
import com.jalnovo.sdk.media.PlaybackSeekCause
import com.jalnovo.sdk.media.adapters.exoplayer.ExoPlayerAdapter
import com.jalnovo.sdk.media.qoe.ApplicationContext
import com.jalnovo.sdk.media.qoe.ErrorLevel
import com.jalnovo.sdk.media.qoe.PlayerSeekDirection
import com.jalnovo.sdk.media.qoe.PresentationType
import com.jalnovo.sdk.media.qoe.player.events.NonFatalPlaybackErrorEvent
import com.jalnovo.sdk.media.qoe.player.events.PlaybackSeekEndedEvent
import com.jalnovo.sdk.media.qoe.player.events.PlaybackSeekStartedEvent
import com.jalnovo.sdk.media.qoe.player.events.PresentationTypeChangedEvent
import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * Forwards ad related QoE signals from BTMP to the ExoPlayerAdapter
 */
class AdQoEDelegate(
    private val isDeviceTV: Boolean,
    private val qosListener: ExoPlayerListener,
    val events: PlayerEvents,
    val videoPlayer: VideoPlayer,
    val adapter: ExoPlayerAdapter,
    ampProvider: AMPProvider?,
    errorMapper: BTMPErrorMapper,
    private val qoeDataComposer: QoEDataComposer = QoEDataComposer(),
    private val qoeErrorMapper: QoEErrorMapper = QoEErrorMapper(errorMapper, ::isDrmSessionException),
) : ControllerDelegate {

    /**
     * Held weakly, so every read goes through get() and the caller gives up or yields null once
     * the controller is gone. Only onNewInterstitialController sets it, and only with a
     * BtmpInterstitialController.
     */
    @VisibleForTesting
    internal var interstitialController: WeakReference<BtmpInterstitialController>? = null
    /**
     * Set by onAdChanged and cleared by onContentResumed. It supplies the slot for ad metadata,
     * the pod playhead position and the presentation type of non-fatal errors. onStop uses it to
     * pick the ad being interrupted.
     */
    var lastActiveAsset: AssetSession? = null
    /**
     * Filled only on TV devices when HDMI disconnects, and cleared whenever playback changes.
     * While it is set, onStop reports an error exit cause and attaches this error as adErrorData.
     */
    var sessionEndingError: BTMPException? = null
    /**
     * Set by onUserLeaveHint and reset by onLifecycleResume. A finishing activity counts as a user
     * exit only while this is false.
     */
    var userLeaveHintFired = false

    /**
     * With a null provider no subscriptions are made, so only the lifecycle callbacks and direct
     * calls reach this delegate.
     */
    init {
        ampProvider?.let {
            initialize(it)
        }
    }

    /**
     * Holds ads that have started but not yet been reported as ended. onInsertionPlaybackStarted
     * adds them, adPlaybackEnded removes them one at a time, and onContentResumed clears them all.
     * Lookups match either on group index plus index in group, or on pod placement plus slot data.
     * Because it is a set of data-class values, an identical record is stored only once.
     */
    var adDatas: MutableSet<AdQoEData> = mutableSetOf()

    /**
     * The returned subscriptions are not kept, so they last as long as their upstream streams.
     * Most handlers log stream errors with Timber.
     */
    @SuppressLint("CheckResult")
    private fun initialize(ampProvider: AMPProvider) {
        events.prepareFlowable(ampProvider.getInterstitialController())
            .subscribe(this::onNewInterstitialController)

        events.adEvents().onAdPodRequested()
            .subscribe(this::onAdPodRequested, { Timber.w(it) })

        events.adEvents().onAdPodFetched()
            .subscribe(this::onAdPodFetchedEvent, { Timber.w(it) })

        events.adEvents().onAdPlaybackError()
            .subscribe(this::onAdPlaybackError, { Timber.w(it) })

        events.adEvents().onContentResumed()
            .subscribe({ onContentResumed() }, { Timber.w(it) })

        events.onPositionDiscontinuity()
            .subscribe(this::onPositionDiscontinuity, { Timber.w(it) })

        events.adEvents().onAdFailed()
            .subscribe(this::onAdFailed, { Timber.w(it) })

        events.adEvents().onSkipInsertion()
            .subscribe(this::onSkipInsertion, { Timber.w(it) })

        events.adEvents().onBeaconError()
            .subscribe(this::onBeaconError, { Timber.w(it) })

        events.adEvents().onAdChanged()
            .subscribe(this::onAdChanged)

        events.onRecoverablePlaybackException()
            .subscribe(this::onRecoverablePlaybackException, { Timber.w(it) })

        events.adEvents().onRenderedFirstFrame()
            .subscribe(this::onRenderedFirstFrame, { Timber.w(it) })

        // HDMI changes are watched only on TV devices, and the filter lets through only false
        // values, which are disconnections.
        if (isDeviceTV) {
            events.onHdmiConnectionChanged()
                .filter { !it }
                .subscribe({ onHDMIDisconnected() }, { Timber.w(it) })
        }

        // A new playback discards any error left by an earlier HDMI disconnect, so that error
        // cannot mark a later session's exit as an error.
        events.onPlaybackChanged()
            .subscribe { sessionEndingError = null }
    }

    private fun onHDMIDisconnected() {
        sessionEndingError = qoeErrorMapper.getBTMPException(HDMIDisconnectedException())
    }

    /**
     * Looks up the interstitial by group index and the asset session by index in group. If the
     * controller, the interstitial or the asset is missing, nothing is reported.
     */
    @VisibleForTesting
    internal fun onRenderedFirstFrame(mediaPeriodData: MediaPeriodData) {
        val adGroupIndex = mediaPeriodData.adGroupIndex
        val adIndexInAdGroup = mediaPeriodData.adIndexInAdGroup
        val interstitialController = interstitialController?.get() ?: return
        val interstitial = interstitialController.getInterstitial(adGroupIndex)
        Timber.d("onMediaPeriodChange for groupIndex $adGroupIndex interstitial $interstitial")

        if (interstitial != null) {
            val btmpAssetSession = interstitial.getAssetSession(adIndexInAdGroup)
            Timber.d("onMediaPeriodChange for adIndexInAdGroup $adIndexInAdGroup btmpAssetSession $btmpAssetSession")
            if (btmpAssetSession != null) {
                // Closes the previous slot of the same pod as played to end before the new slot
                // starts, so ended comes before the next started. Example: for slot (2,1) it ends
                // (2,0). For slot (2,0) it asks for (2,-1): no record matches, and -1 equals
                // C.INDEX_UNSET, so nothing is sent.
                maybeEndPreviousAd(adGroupIndex, adIndexInAdGroup - 1)
                val adQoEData = AdQoEData(
                    adGroupIndex,
                    adIndexInAdGroup,
                    btmpAssetSession.asset.type,
                    btmpAssetSession.asset.subType,
                    mediaPeriodData.videoRange,
                    interstitial.adPodPlacement,
                    interstitial.adPodData,
                    btmpAssetSession.adSlotData
                )
                onInsertionPlaybackStarted(adQoEData, mediaPeriodData.videoFormat, mediaPeriodData.audioFormat)
            }
        }
    }

    /**
     * Always reports played to end. If neither a stored record nor a controller asset matches,
     * onInsertionPlaybackEnded sends nothing.
     */
    private fun maybeEndPreviousAd(oldGroupIndex: Int, oldIndexInAdGroup: Int) {
        onInsertionPlaybackEnded(
            oldGroupIndex,
            oldIndexInAdGroup,
            PlaybackExitedCause.playedToEnd
        )
    }

    @VisibleForTesting
    internal fun onNewInterstitialController(controller: WeakReference<InterstitialController>) {
        Timber.d("onNewInterstitialController()")
        // Any other controller type is logged and ignored, and the previously stored controller
        // stays in place.
        if (controller.get() is BtmpInterstitialController) {
            interstitialController = controller as WeakReference<BtmpInterstitialController>
        } else {
            Timber.e("OnNewInterstitialController received an instance of Interstitial controller thats not a BTMPInterstitialController")
        }
    }

    /**
     * Formats from the media period win, and the player's current formats are the fallback. Both
     * video and audio QoE data must be built; otherwise nothing is stored or sent. The stored copy
     * carries the built media data so that later ended events can reuse it.
     */
    private fun onInsertionPlaybackStarted(adQoEData: AdQoEData, videoFormat: Format?, audioFormat: Format?) {
        Timber.d("onInsertionPlaybackStarted() $adQoEData videoFormat:$videoFormat audioFormat:$audioFormat")
        val videoData = qoeDataComposer.getAdVideoData(videoFormat ?: videoPlayer.videoFormat, adQoEData.videoRange)
        val audioData = qoeDataComposer.getAdAudioData(audioFormat ?: videoPlayer.audioFormat)
        val subTitleData = qoeDataComposer.getSubtitleData(videoPlayer)
        val adSubtitleData = subTitleData.toAdSubtitleData()
        if (videoData != null && audioData != null) {
            val updatedAdQoEData = adQoEData.copy(
                adVideoData = videoData,
                adAudioData = audioData,
                adSubtitleData = adSubtitleData
            )
            adDatas.add(updatedAdQoEData)
            val playbackStartedEvent = AdPlaybackStartedEvent(
                adPodPlacement = updatedAdQoEData.adPodPlacement,
                adPodData = updatedAdQoEData.adPodData,
                adSlotData = updatedAdQoEData.adSlotData,
                adVideoData = videoData,
                adAudioData = audioData,
                adSubtitleData = adSubtitleData
            )
            val presentationType = adQoEData.derivePresentationType()
            // audioRole stays null when the period gave no audio format, even though audio data
            // above may come from the player's fallback format.
            val audioRole = audioFormat?.let { it.toAudioRole() }
            val presentationTypeChangedEvent = PresentationTypeChangedEvent(
                presentationType = presentationType,
                videoBitrateAverage = videoData.videoBitrate.toLong(),
                videoBitrate = videoData.videoBitrate.toLong(),
                audioBitrate = qoeDataComposer.getAdAudioBitrate(audioFormat ?: videoPlayer.audioFormat),
                audioChannels = audioData.playlistAudioChannels,
                audioCodec = audioData.playlistAudioCodec,
                audio = AudioRendition(audioData.playlistAudioName, audioData.playlistAudioLanguage, audioRole),
                subtitle = subTitleData.toSubtitleRendition(),
                areSubtitlesVisible = subTitleData.visible,
                adMetadata = AdMetadata(
                    adPodPlacement = playbackStartedEvent.adPodPlacement,
                    adPodData = playbackStartedEvent.adPodData,
                    adSlotData = playbackStartedEvent.adSlotData,
                    adPlayheadPosition = 0
                )
            )
            Timber.d("onPresentationTypeChanged presentationTypeChangedEvent $presentationTypeChangedEvent")
            // The presentation-type change is sent for every composed ad, but ad-started is sent
            // only for ad and promo types.
            adapter.onPresentationTypeChanged(presentationTypeChangedEvent)
            if (presentationType.shouldFireStartedOrEnded()) {
                Timber.d("onAdPlaybackStarted playbackStartedEvent $playbackStartedEvent")
                adapter.onAdPlaybackStarted(playbackStartedEvent)
            }
        } else {
            Timber.w("One of these were missing so QoE onAdPlaybackStarted & onPresentationTypeChanged didn't fire: adVideoData : $videoData adAudioData : $audioData")
        }
    }

    @VisibleForTesting
    internal fun onPositionDiscontinuity(positionDiscontinuity: PositionDiscontinuity) {
        // The old position identifies the ad being left, and getCause derives the exit cause from
        // the reason and both positions.
        val adGroupIndex = positionDiscontinuity.oldPosition.adGroupIndex
        val adIndexInAdGroup = positionDiscontinuity.oldPosition.adIndexInAdGroup

        val cause = positionDiscontinuity.getCause()

        Timber.d("onPositionDiscontinuity() $positionDiscontinuity state ${adDatas.joinToString { "$it " }}")

        onInsertionPlaybackEnded(adGroupIndex, adIndexInAdGroup, cause)
    }

    private fun onInsertionPlaybackEnded(oldGroupIndex: Int, oldIndexInAdGroup: Int, cause: PlaybackExitedCause) {
        // The normal path uses the stored record. Without one, if the old position is a real ad
        // slot (neither index is C.INDEX_UNSET), the event is rebuilt from the controller with
        // this cause. Leaving main content therefore sends nothing. Either way, adPlaybackEnded
        // reaches the adapter only if it finds a stored record by placement and slot data.
        val adQoEData = adDatas.firstOrNull { it.groupIndex == oldGroupIndex && it.indexInGroup == oldIndexInAdGroup }

        if (adQoEData != null) {
            val event = AdPlaybackEndedEvent(
                adPodPlacement = adQoEData.adPodPlacement,
                adPodData = adQoEData.adPodData,
                adSlotData = adQoEData.adSlotData,
                adVideoData = adQoEData.adVideoData,
                adAudioData = adQoEData.adAudioData,
                adSubtitleData = adQoEData.adSubtitleData,
                cause = cause,
                adErrorData = null
            )
            val presentationType = adQoEData.derivePresentationType()
            if (presentationType.shouldFireStartedOrEnded()) {
                Timber.d("adPlaybackEndedEvent $event")
                adPlaybackEnded(event, presentationTypeOverride = presentationType)
            }
        } else if (oldGroupIndex != C.INDEX_UNSET && oldIndexInAdGroup != C.INDEX_UNSET) {
            Timber.d("did not find matching adQoEData for old position groupIndex $oldGroupIndex oldIndexInAdGroup $oldIndexInAdGroup trying to get data anyways")
            val pair = getAdPlaybackEndedWithoutPreviousData(oldGroupIndex, oldIndexInAdGroup)
            if (pair != null) {
                val (event, presentationType) = pair
                if (presentationType.shouldFireStartedOrEnded()) {
                    adPlaybackEnded(event.copy(cause = cause), presentationTypeOverride = presentationType)
                }
            }
        }
    }

    /**
     * Only ad and promo presentations get started or ended events; every other type is left out.
     */
    private fun PresentationType.shouldFireStartedOrEnded() = when (this) {
        PresentationType.ad, PresentationType.promo -> true
        else -> false
    }

    /**
     * Seek, seek-adjustment and skip reasons count as user exits. Otherwise, moving to the next
     * slot of the same group, or from an ad to content, counts as played to end. Examples:
     * (1,0)→(1,1) gives playedToEnd; (1,2)→(2,0) without a seek reason gives user.
     */
    private fun PositionDiscontinuity.getCause(): PlaybackExitedCause {
        return when {
            reason.isReasonSeek() -> PlaybackExitedCause.user
            advancedToNextPodInSession() || advancedToMainContent() -> PlaybackExitedCause.playedToEnd
            else -> PlaybackExitedCause.user
        }
    }

    /**
     * True when leaving an ad (old group set) for content (new group is C.INDEX_UNSET).
     */
    private fun PositionDiscontinuity.advancedToMainContent() =
        oldPosition.adGroupIndex != C.INDEX_UNSET && newPosition.adGroupIndex == C.INDEX_UNSET

    /**
     * The group must stay the same and the index must rise by exactly one: (2,0)→(2,1) is true,
     * but (2,0)→(2,2) is false.
     */
    private fun PositionDiscontinuity.advancedToNextPodInSession() =
        oldPosition.adGroupIndex == newPosition.adGroupIndex && oldPosition.adIndexInAdGroup + 1 == newPosition.adIndexInAdGroup

    /**
     * Finds the stored record by pod placement and slot data, not by indices. An override
     * presentation type wins over the one derived from the record. A non-fatal error is reported
     * only when fatal is false and the event has adErrorData, even if no record is found. The
     * ended event is sent, and the record removed, only when a record is found, so repeated calls
     * for one ad send a single ended event.
     */
    private fun adPlaybackEnded(
        adPlaybackEndedEvent: AdPlaybackEndedEvent,
        fatal: Boolean = true,
        presentationTypeOverride: PresentationType? = null
    ) {
        val adPodPlayheadPosition = getAdPodPlayheadPosition()
        val adQoEData = adDatas.find {
            it.adPodPlacement == adPlaybackEndedEvent.adPodPlacement &&
                it.adSlotData == adPlaybackEndedEvent.adSlotData
        }
        val presentationType = adQoEData.derivePresentationType().let { presentationTypeOverride ?: it }
        adPlaybackEndedEvent.adErrorData
            ?.takeIf {
                !fatal
            }
            ?.let { adErrorData ->
                val nonFatalPlaybackErrorEvent = NonFatalPlaybackErrorEvent(
                    error = qoeErrorMapper.mapAdError(adErrorData.errorName),
                    errorLevel = ErrorLevel.error,
                    errorDetail = adErrorData.errorMessage,
                    applicationContext = ApplicationContext.ad,
                    adMetadata = AdMetadata(
                        adPodPlacement = adPlaybackEndedEvent.adPodPlacement,
                        adPodData = adPlaybackEndedEvent.adPodData,
                        adSlotData = adPlaybackEndedEvent.adSlotData,
                        adPlayheadPosition = adPodPlayheadPosition
                    ),
                    presentationTypeOverride = presentationType
                )
                Timber.d("adPlaybackEnded nonFatalPlaybackErrorEvent $nonFatalPlaybackErrorEvent")
                adapter.onNonFatalPlaybackError(nonFatalPlaybackErrorEvent)
            }
        if (adQoEData != null) {
            adDatas.remove(adQoEData)
            if (presentationType.shouldFireStartedOrEnded()) {
                Timber.d("onAdPlaybackEnded adPlaybackEndedEvent $adPlaybackEndedEvent")
                adapter.onAdPlaybackEnded(adPlaybackEndedEvent)
            }
        }
    }

    /**
     * Rebuilds an ended event for an ad without a stored record, using the controller instead.
     * Returns null when the controller is gone, the group has no interstitial, or the index has no
     * asset. The presentation type comes from the asset itself.
     */
    private fun getAdPlaybackEndedWithoutPreviousData(oldGroupIndex: Int, oldIndexInAdGroup: Int): Pair<AdPlaybackEndedEvent, PresentationType>? {
        val interstitial = interstitialController?.get()?.getInterstitial(oldGroupIndex)
        val asset = interstitial?.getAssetSession(oldIndexInAdGroup)
        if (interstitial != null && asset != null) {
            val playbackEndedEvent = getAdPlaybackEnded(interstitial, asset)
            val derivePresentationType = asset.asset.derivePresentationType()
            return playbackEndedEvent to derivePresentationType
        }
        return null
    }

    /**
     * Pod and slot data come from the sessions. Media data comes from any stored record with the
     * asset's group and index; fields stay null without one. The cause defaults to playedToEnd,
     * and callers replace it as needed.
     */
    private fun getAdPlaybackEnded(session: BtmpInterstitialSession, asset: BtmpAssetSession): AdPlaybackEndedEvent {
        val adData = adDatas.find { it.groupIndex == asset.groupIndex && it.indexInGroup == asset.index }
        return AdPlaybackEndedEvent(
            adPodPlacement = session.adPodPlacement,
            adPodData = session.adPodData,
            adSlotData = asset.adSlotData,
            adVideoData = adData?.adVideoData,
            adAudioData = adData?.adAudioData,
            adSubtitleData = adData?.adSubtitleData,
            cause = PlaybackExitedCause.playedToEnd,
            adErrorData = null
        ).also {
            Timber.d("QoE adPlaybackEndedEvent $it")
        }
    }

    private fun Format.isDescriptive(): Boolean {
        // Either role flag, describes-video or describes-music-and-sound, is enough to mark the
        // track descriptive.
        return roleFlags and C.ROLE_FLAG_DESCRIBES_VIDEO != 0 || roleFlags and C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND != 0
    }

    /**
     * Descriptive tracks map to NARRATION and all others to PRIMARY.
     */
    private fun Format.toAudioRole(): AudioRole {
        return if (isDescriptive()) {
            return AudioRole.NARRATION
        } else {
            AudioRole.PRIMARY
        }
    }

    /**
     * Reports a switch to main presentation using the player's current formats. An audio rendition
     * is sent only when audio data with a name exists.
     */
    private fun onContentResumed() {
        val audioData = qoeDataComposer.getAdAudioData(videoPlayer.audioFormat)
        val name = audioData?.playlistAudioName
        val audioRendition = if (audioData != null && name != null) {
            AudioRendition(name, audioData.playlistAudioLanguage, videoPlayer.audioFormat?.toAudioRole())
        } else {
            null
        }
        val videoData = qoeDataComposer.getAdVideoData(videoPlayer.videoFormat, videoPlayer.videoRange.orEmpty())
        val subtitleData = qoeDataComposer.getSubtitleData(videoPlayer)
        val presentationTypeChangedEvent = PresentationTypeChangedEvent(
            presentationType = PresentationType.main,
            videoBitrateAverage = qoeDataComposer.longValueOrDefault(videoData?.videoAverageBitrate),
            videoBitrate = qoeDataComposer.longValueOrDefault(videoData?.videoBitrate),
            audioBitrate = qoeDataComposer.getAdAudioBitrate(videoPlayer.audioFormat),
            audioChannels = audioData?.playlistAudioChannels,
            audioCodec = audioData?.playlistAudioCodec,
            audio = audioRendition,
            subtitle = subtitleData.toSubtitleRendition(),
            areSubtitlesVisible = subtitleData.visible
        )
        Timber.d("QoE onContentResumed presentationTypeChangedEvent $presentationTypeChangedEvent")
        adapter.onPresentationTypeChanged(presentationTypeChangedEvent)
        // Reset all data
        adDatas.clear()
        lastActiveAsset = null
    }

    @VisibleForTesting
    internal fun onAdPlaybackError(adPlaybackEndedEvent: AdPlaybackEndedEvent) {
        Timber.d("onAdPlaybackError adPlaybackEndedEvent $adPlaybackEndedEvent")
        // fatal = false makes adPlaybackEnded also report the event's adErrorData as a non-fatal
        // error before closing the ad.
        adPlaybackEnded(adPlaybackEndedEvent, fatal = false)
    }

    @VisibleForTesting
    internal fun onAdPodRequested(adPodRequestedEvent: AdPodRequestedEvent) {
        // Pod request and fetch events are forwarded to the adapter unchanged.
        adapter.onAdPodRequested(adPodRequestedEvent)
    }

    @VisibleForTesting
    internal fun onAdPodFetchedEvent(adPodFetchedEvent: AdPodFetchedEvent) {
        adapter.onAdPodFetched(adPodFetchedEvent)
    }

    @VisibleForTesting
    internal fun onBeaconError(event: Pair<AdServerRequest, AdErrorData>) {
        // Beacon errors are reported at info level, with metadata for the currently active ad or
        // null metadata without one. Any exception while building or sending the report is logged,
        // not rethrown.
        try {
            adapter.onNonFatalPlaybackError(
                NonFatalPlaybackErrorEvent(
                    error = qoeErrorMapper.mapAdError(event.second.errorName),
                    errorLevel = ErrorLevel.info,
                    errorDetail = event.second.errorMessage,
                    applicationContext = ApplicationContext.ad,
                    adMetadata = getAdMetaData()
                )
            )
        } catch (e: Exception) {
            Timber.w(e, "Exception occurred while sending QoE event")
        }
    }

    @VisibleForTesting
    internal fun onSkipInsertion(insertionState: InsertionState) {
        // A skip is reported as a zero-distance forward seek with skip cause, started and ended
        // back to back. Metadata is null when no stored record matches the group and index. The
        // record stays in adDatas.
        val adQoEData = adDatas.find { it.groupIndex == insertionState.adGroupIndex && it.indexInGroup == insertionState.adIndexInAdGroup }
        Timber.d("onSkipped insertionState:$insertionState adQoEData:$adQoEData")
        val adMetaData = adQoEData?.toAdMetadata(adPodPlayheadPosition = getAdPodPlayheadPosition())
        val cause = PlaybackSeekCause.skip
        val direction = PlayerSeekDirection.forward
        val playbackSeekStartedEvent = PlaybackSeekStartedEvent(
            cause = cause,
            playerSeekDirection = direction,
            seekDistance = 0,
            seekSize = null,
            adMetadata = adMetaData
        )
        val playbackSeekEndedEvent = PlaybackSeekEndedEvent(
            cause = cause,
            playerSeekDirection = direction,
            seekDistance = 0,
            adMetadata = adMetaData
        )
        adapter.onPlaybackSeekStarted(playbackSeekStartedEvent)
        adapter.onPlaybackSeekEnded(playbackSeekEndedEvent)
    }

    @VisibleForTesting
    internal fun onAdFailed(adError: AdError) {
        // Closes the failed ad using controller data, not stored records. Ad and promo types get
        // an ended event with an error cause, passed as non-fatal so the error is also reported.
        // Other types are only logged, and an unresolved slot does nothing.
        val pair = getAdPlaybackEndedWithoutPreviousData(adError.adGroupIndex, adError.adIndexInAdGroup)
        pair?.let { (playbackEndedEvent, presentationType) ->
            when (presentationType) {
                PresentationType.ad,
                PresentationType.promo -> adPlaybackEnded(
                    determinePlaybackEndedEventFor(playbackEndedEvent, presentationType, adError),
                    false, presentationType
                )

                else -> Timber.w(adError.exception, "Exception occurred while playing $presentationType")
            }
        }
    }

    private fun determinePlaybackEndedEventFor(
        adPlaybackEndedEvent: AdPlaybackEndedEvent,
        endingAdType: PresentationType,
        adError: AdError
    ): AdPlaybackEndedEvent {
        // An ad type always maps to adServerError, while other types map their error from the
        // exception. The cause becomes error in every case.
        val adPlaybackError = when (endingAdType) {
            PresentationType.ad -> AdPlaybackError.adServerError
            else -> {
                qoeErrorMapper.getAdPlaybackError(qoeErrorMapper.getBTMPException(adError.exception))
            }
        }
        return adPlaybackEndedEvent.copy(
            cause = PlaybackExitedCause.error,
            adErrorData = AdErrorData(adPlaybackError, qoeErrorMapper.getFormattedMessage(adError.exception))
        )
    }

    @VisibleForTesting
    internal fun onRecoverablePlaybackException(throwable: Throwable) {
        try {
            // Recoverable exceptions are reported only while the player is playing an ad, at warn
            // level. Failures while reporting are logged.
            if (videoPlayer.isPlayingAd) {
                fireQoENonFatalPlaybackError(throwable)
            }
        } catch (e: Exception) {
            Timber.w(e, "Exception occurred while sending QoE event")
        }
    }

    private fun fireQoENonFatalPlaybackError(throwable: Throwable) {
        val nonFatalPlaybackErrorEvent = NonFatalPlaybackErrorEvent(
            error = qoeErrorMapper.getPlaybackError(throwable),
            errorLevel = ErrorLevel.warn,
            errorDetail = qoeErrorMapper.getFormattedMessageForNonFatal(throwable),
            applicationContext = ApplicationContext.ad,
            adMetadata = getAdMetaData(),
            presentationTypeOverride = getLastPresentationType()
        )
        adapter.onNonFatalPlaybackError(nonFatalPlaybackErrorEvent)
    }

    /**
     * Falls back to unknown when there is no last asset or it is not a BtmpAssetSession.
     */
    private fun getLastPresentationType() =
        (lastActiveAsset as? BtmpAssetSession)?.let { it.asset.derivePresentationType() } ?: PresentationType.unknown

    /**
     * Example: pod slots 1, 2 and 3 last 15000, 30000 and 20000 ms. With the last asset in slot 3
     * and adPosition 5000, the result is 15000 + 30000 + 5000 = 50000. Without a last asset, only
     * adPosition is returned.
     */
    private fun getAdPodPlayheadPosition(): Int {
        val adPlayHeadPosition = videoPlayer.adPosition.toInt()
        // Durations of the pod's earlier slots plus the position within the current ad
        return (lastActiveAsset?.let { asset ->
            val slotNumber = (asset as BtmpAssetSession).slotNumber
            interstitialController?.get()?.activeInterstitial?.assetSessions
                ?.filter { (it as BtmpAssetSession).slotNumber < slotNumber }
                ?.sumOf { (it as BtmpAssetSession).asset.durationMs }?.toInt() ?: 0
        } ?: 0) + adPlayHeadPosition
    }

    private fun getAdMetaData(): AdMetadata? {
        // Returns metadata only when a live controller has an active interstitial and a last
        // active asset exists; otherwise it returns null.
        interstitialController?.get()?.activeInterstitial?.let { activeInterstitial ->
            lastActiveAsset?.let { asset ->
                activeInterstitial as BtmpInterstitialSession
                return AdMetadata(
                    adPodPlacement = activeInterstitial.adPodPlacement,
                    adPodData = activeInterstitial.adPodData,
                    adSlotData = (asset as BtmpAssetSession).adSlotData,
                    adPlayheadPosition = getAdPodPlayheadPosition()
                ).also {
                    Timber.d("getAdMetaData $it")
                }
            }
        }
        return null
    }

    @VisibleForTesting
    internal fun onAdChanged(adIndexInAdGroup: Int) {
        // An index with no asset session in the active interstitial leaves lastActiveAsset
        // unchanged.
        interstitialController?.get()?.activeInterstitial?.let { interstitialSession ->
            val asset = (interstitialSession as BtmpInterstitialSession).getAssetSession(adIndexInAdGroup)
            if (asset != null) {
                lastActiveAsset = asset
            }
        }
    }

    fun onStop(activity: Activity) {
        // Stops caused by configuration changes, such as a rotation that recreates the activity,
        // do not end the ad.
        if (activity.isChangingConfigurations) {
            return
        }
        // On a real stop during an ad, this builds an ended event for the last active asset. The
        // cause comes from playbackExitedCause, plus the HDMI error data when one was recorded.
        // Only ad and promo types proceed, and the adapter hears of it only if adPlaybackEnded
        // finds a stored record. The default fatal flag means the attached error is not also sent
        // as non-fatal.
        interstitialController?.get()?.activeInterstitial?.let { activeInterstitial ->
            Timber.d("onLifecycleStop activeInterstitial $activeInterstitial")
            activeInterstitial as BtmpInterstitialSession
            lastActiveAsset?.let { asset ->
                asset as BtmpAssetSession
                val cause = activity.playbackExitedCause()
                val adPlaybackEndedEvent = getAdPlaybackEnded(activeInterstitial, asset).copy(cause = cause)
                val endedEventWithAppError = sessionEndingError?.let {
                    adPlaybackEndedEvent.copy(
                        adErrorData = AdErrorData(
                            errorName = qoeErrorMapper.getAdPlaybackError(it),
                            errorMessage = qoeErrorMapper.getFormattedMessage(it)
                        )
                    )
                } ?: adPlaybackEndedEvent
                Timber.d("onLifecycleStop cause $cause adPlaybackEndedEvent $endedEventWithAppError")

                if (asset.asset.derivePresentationType().shouldFireStartedOrEnded()) {
                    adPlaybackEnded(endedEventWithAppError)
                }
            }
        }
    }

    /**
     * Order of precedence: a recorded error wins; then a finishing activity without a leave hint
     * counts as user. Anything else, such as finishing after onUserLeaveHint, counts as
     * applicationBackground.
     */
    private fun Activity.playbackExitedCause(): PlaybackExitedCause {
        return when {
            sessionEndingError != null -> {
                PlaybackExitedCause.error
            }
            isFinishing && !userLeaveHintFired -> {
                PlaybackExitedCause.user
            }
            else -> PlaybackExitedCause.applicationBackground
        }
    }

    override fun onLifecycleResume() {
        // Clears the leave hint so that a later finish is judged afresh.
        userLeaveHintFired = false
    }

    override fun onUserLeaveHint() {
        userLeaveHintFired = true
    }

    /**
     * Forwards ON_STOP from the owner's lifecycle to onStop with the view's activity. Nothing
     * happens when the view has no activity.
     */
    override fun observe(owner: LifecycleOwner, playerView: PlayerView, parameters: PlayerViewParameters) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                playerView.activity()?.let { this@AdQoEDelegate.onStop(it) }
            }
        })
    }

    /**
     * The seek, seek-adjustment and skip discontinuity reasons all count as user-driven seeks for
     * the exit cause.
     */
    private fun Int.isReasonSeek() = when (this) {
        Player.DISCONTINUITY_REASON_SEEK,
        Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT,
        Player.DISCONTINUITY_REASON_SKIP -> true
        else -> false
    }
}
