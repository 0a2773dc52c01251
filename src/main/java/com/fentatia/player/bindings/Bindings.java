/*
 * Declares one callback contract through which player, ad, seek-bar, track, subtitle, ID3 and
 * input events can be delivered to a listener. Every method is a default with an empty body, so an
 * implementation overrides only the events it handles and inherits silent no-ops for the rest;
 * ToastBindings, for example, overrides just onPlaybackException. The shared EMPTY instance
 * overrides nothing, so it can be passed wherever a Bindings is required and no reaction is
 * wanted. The interface holds no state and enforces no call order; any ordering comes from whoever
 * invokes these methods. Because of the Deprecated marker, references to the type outside
 * deprecated code draw compiler deprecation warnings.
 */
package com.fentatia.player.bindings;

import android.net.Uri;
import android.view.MotionEvent;

import com.fentatia.player.ControlVisibilityAction;
import com.fentatia.player.PlaylistType;
import com.fentatia.player.ads.AdError;
import com.fentatia.player.ads.AdEvents;
import com.fentatia.player.ads.MediaPeriodData;
import com.fentatia.player.ads.OpenMeasurementAsset;
import com.fentatia.player.analytics.PlayerPlaybackContext;
import com.fentatia.player.bif.BifSpec;
import com.fentatia.player.daterange.DateRange;
import com.fentatia.player.delegates.buffer.BufferEvent;
import com.fentatia.player.delegates.seek.SeekBarEvent;
import com.fentatia.player.delegates.seek.SeekableState;
import com.fentatia.player.error.BTMPException;
import com.fentatia.player.event.Schedule;
import com.fentatia.player.event.SkipViewSchedule;
import com.fentatia.player.id3.Id3Tag;
import com.fentatia.player.id3.PrivateFrameId3Tag;
import com.fentatia.player.id3.TIT2Id3Tag;
import com.fentatia.player.id3.TextFrameId3Tag;
import com.fentatia.player.player.PlaybackDeviceInfo;
import com.fentatia.player.player.tracks.MediaSourceEvents;
import com.fentatia.player.seekbar.SeekBarMarkerEvents;
import com.fentatia.player.subtitle.DSSCue;
import com.fentatia.player.subtitle.TextRendererType;
import com.fentatia.player.tracks.TrackList;
import com.fentatia.player.util.InterstitialPositionMarker;
import com.fentatia.player.util.PositionDiscontinuity;
import com.fentatia.player.util.PositionMarker;
import com.fentatia.player.util.RxOptional;
import com.fentatia.player.util.ScrollEvent;
import com.fentatia.player.util.Segment;
import com.fentatia.player.util.SimpleKeyEvent;
import com.fentatia.player.util.TimePair;
import com.jalvivik.androidmediaplugin.AssetSession;
import com.jalvivik.androidmediaplugin.InterstitialSession;
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdErrorData;
import com.jalvivik.androidmediaplugin.qoe.ads.data.AdServerRequest;
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPlaybackEndedEvent;
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPodFetchedEvent;
import com.jalvivik.androidmediaplugin.qoe.ads.events.AdPodRequestedEvent;
import com.jalnovo.sdk.media.MediaItem;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

import org.joda.time.DateTime;

/**
 * Player event callbacks; every method defaults to a no-op.
 */
@Deprecated
public interface Bindings {
    // Instance that ignores every callback.
    Bindings EMPTY = new Bindings() {
    };

    default void onPlayerTapped() {
    }

    default void onPlayerStoppedBuffering() {
    }

    /**
     * Overriding this does not route calls of onPlayPausedClicked or onPlayPauseRequested here;
     * each has its own empty default and must be overridden separately to be observed.
     */
    default void onPlaybackChanged(boolean playing) {
    }

    default void onPlayPausedClicked(boolean isPLaying) {
    }

    default void onPlaybackEnded() {
    }

    /**
     * The default neither logs nor rethrows, so an error passed here, or to onNetworkException,
     * onRecoverablePlaybackException or onFatalPlaybackException, is silently dropped unless the
     * implementation overrides that particular callback.
     */
    default void onNonFatalError(Throwable e) {
    }

    default void onNetworkException(Throwable e) {
    }

    default void onRecoverablePlaybackException(Throwable e) {
    }

    default void onFatalPlaybackException(Throwable e) {
    }

    default void onControlsVisibilityLockEvent(ControlVisibilityAction.ControlLockEvent controlLockEvent) {
    }

    default void onControlsVisible(boolean isVisible) {
    }

    default void onLiveMedia(boolean isLiveMedia) {
    }

    default void onMotionEvent(MotionEvent motionEvent) {
    }

    default void onPlaybackFailureRetryAttempt() {
    }

    default void onInterstitialPositionMarkerCrossed(InterstitialPositionMarker interstitialPositionMarker) {
    }

    default void onInterstitialPositionMarkerSet(InterstitialPositionMarker interstitialPositionMarker) {
    }

    /**
     * onMsTimeChanged, onSeekBarTimeChanged and onTrickPlayTimeChanged also carry a single long;
     * the interface does not link them, so each one is received only if overridden on its own.
     */
    default void onTimeChanged(long currentSeekMarker) {
    }

    default void adGroupChanged(int adGroupIndex) {
    }

    default void onAdChanged(int adIndex) {
    }

    default void onAdFailed(AdError adError) {
    }

    /**
     * The Kotlin Pair holds boxed Integer components read through getFirst and getSecond; unboxing
     * a null component into an int inside an override throws NullPointerException.
     */
    default void onDecoderRetry(Pair<Integer, Integer> numberOfRetriesAndTimeMs) {
    }

    default void onDroppedDecodeBuffers(int droppedBuffers) {
    }

    default void onPlayerBuffering(BufferEvent bufferEvent) {
    }

    default void onBufferedTimeChanged(long bufferedMs) {
    }

    default void onBifFile(BifSpec bifSpec) {
    }

    /**
     * The session arrives wrapped in RxOptional rather than as a bare reference, and
     * onInterstitialSessionChanged below takes the same wrapper type but is a distinct callback
     * with its own no-op default.
     */
    default void onActiveInterstitialSessionChanged(RxOptional<InterstitialSession> interstitialSession) {
    }

    default void onInterstitialSessionChanged(RxOptional<InterstitialSession> interstitialSession) {
    }

    default void onAssetsReady(List<AssetSession> assetSessions) {
    }

    default void onFetchAssetsError(long errorValue) {
    }

    /**
     * The parameter is a boxed Boolean, so null can arrive; an override that unboxes it directly,
     * for example as an if condition, throws NullPointerException on null. onSeekBarTouched and
     * onInterstitialVisible take Boolean the same way.
     */
    default void onReportUserWaiting(Boolean isUserLookingForPlayback) {
    }

    default void onAdClicked(String eventName) {
    }

    default void onAdTapped() {
    }

    default void onCloseClicked() {
    }

    default void onAllAdsComplete() {
    }

    default void onShouldShowControls(boolean shouldShowControls) {
    }

    default void onAudioBufferCounterOutOfSync(double audioBufferCounterOutOfSyncFrac) {
    }

    default void onVideoBufferCounterOutOfSync(double videoBufferCounterOutOfSyncFrac) {
    }

    default void onSeekBarMarkerEvent(SeekBarMarkerEvents.MarkerEvent event) {
    }

    default void onSeekableStateChanged(SeekableState seekableState) {
    }

    default void onHdmiConnectionChanged(boolean isHdmiConnected) {
    }

    default void onNewMedia(Uri uri) {
    }

    default void onPlayPauseRequested(boolean willResume) {
    }

    default void onTrickPlayAvailable(boolean available) {
    }

    default void onBeaconError(Pair<AdServerRequest, AdErrorData> adServerRequestAdErrorDataPair) {
    }

    /**
     * With the wildcard value type, an override can read values only as Object and cannot put
     * non-null values into the map.
     */
    default void onCDNAttempt(Map<String, ?> parameters) {
    }

    default void onTrickPlayActive(boolean enabled) {
    }

    default void onTrickPlayTimeChanged(long timeMs) {
    }

    default void onNewUpNextSchedule(Schedule schedule) {
    }

    default void onUpNextTimeRemaining(long timeRemaining) {
    }

    default void onUpNextRequested() {
    }

    default void onRequestActivityFinish() {
    }

    default void onPlayListType(PlaylistType playlistType) {
    }

    default void onEndTimeOffsetMs(long endTimeOffsetMs) {
    }

    default void onStartTimeOffsetMs(long startTimeOffsetMs) {
    }

    default void onBackPressed() {
    }

    default void onPreSeek(long position) {
    }

    default void onSuppressErrorWhenPlayingAd(Throwable error) {
    }

    default void onUiTouched() {
    }

    default void onPositionMarkerReached(PositionMarker positionMarker) {
    }

    default void onPositionMarkerSet(PositionMarker positionMarker) {
    }

    default void onPositionMarkerClear(PositionMarker positionMarker) {
    }

    default void onPositionDiscontinuity(PositionDiscontinuity positionDiscontinuity) {
    }

    default void onPercentageComplete(int percentage) {
    }

    default void onShowAsLive(boolean isLive) {
    }

    default void onEndAnalyticsSession() {
    }

    default void onPipModeChanged(boolean isInPipMode) {
    }

    default void onUserLeaveHint() {
    }

    default void onTextRendererChanged(TextRendererType textRendererType) {
    }

    /**
     * onId3Tag, onTextFrame, onPrivateFrame and onTIT2 each take their own tag type and have
     * separate empty defaults, so a listener receives only the tag forms it overrides.
     */
    default void onId3Tag(Id3Tag id3Tag) {
    }

    default void onTextFrame(TextFrameId3Tag textFrame) {
    }

    default void onPrivateFrame(PrivateFrameId3Tag privateFrame) {
    }

    default void onTIT2(TIT2Id3Tag tit2Frame) {
    }

    default void onWaitingForUserInteraction(boolean waitingForUserInteraction) {
    }

    default void onUpNextVisibility(boolean shouldBeVisible) {
    }

    default void onSeekBarEvent(SeekBarEvent seekBarEvent) {
    }

    default void onSeekBarSecondaryProgress(long bufferedMs) {
    }

    default void onMsTimeChanged(long currentSeekMarker) {
    }

    default void onNewMediaFirstFrame() {
    }

    default void onEndAd() {
    }

    default void onMaxTimeChanged(long timeMs) {
    }

    default void onEstimatedMaxTime(long estimatedMaxTime) {
    }

    default void onShutterViewVisible(boolean visible) {
    }

    default void onAudioLanguageSelected(String language) {
    }

    default void onSubtitleLanguageSelected(String language) {
    }

    default void onSeek(TimePair timePair) {
    }

    default void onShouldContinueBufferingSegments(boolean shouldContinue) {
    }

    default void onSeekBarTimeChanged(long timeMs) {
    }

    default void onScrollXEvent(ScrollEvent event) {
    }

    default void onPlaybackDeviceInfoChanged(PlaybackDeviceInfo deviceInfo) {
    }

    default void onSkipViewSchedule(List<SkipViewSchedule> skipViewSchedule) {
    }

    default void onSeekBarPositionCommitted(boolean willResume) {
    }

    default void onSeekBarPositionCancelled() {
    }

    /**
     * Boxed Boolean: the null rule described at onReportUserWaiting applies here too.
     */
    default void onSeekBarTouched(Boolean isTouched) {
    }

    default void onNewTrackList(TrackList trackList) {
    }

    default void onSelectedTracksChanged(TrackList trackList) {
    }

    default void onResolvingPreRoll() {
    }

    default void onDateRangeEvent(List<DateRange> dateRanges) {
    }

    default void onExpectedGapsChanged(List<Segment> gapMarkers) {
    }

    default void onCaptionsExist(boolean hasCaptions) {
    }

    default void onClosedCaptionsChanged(boolean showCloseCaptions) {
    }

    default void onBackClicked() {
    }

    default void onShutterImageUriChanged(Uri playbackPosterUri) {
    }

    default void onStartedLoadingTrack(MediaSourceEvents.TrackPair trackPair) {
    }

    default void onCompletedLoadingTrack(MediaSourceEvents.TrackPair trackPair) {
    }

    default void onCanceledLoadingTrack(MediaSourceEvents.TrackPair trackPair) {
    }

    default void onErrorLoadingTrack(MediaSourceEvents.TrackPair trackPair) {
    }

    default void onFormatChanged(MediaSourceEvents.TrackPair trackPair) {
    }

    /**
     * Unlike the Throwable-based error callbacks above, this and onRetryableException take
     * BTMPException, so overrides can use that type's members without casting; ToastBindings
     * overrides this one to show the message.
     */
    default void onPlaybackException(BTMPException e) {
    }

    default void onRetryableException(BTMPException e) {
    }

    /**
     * onCleanUpForNextSession, onResetForNewMedia and onEndAnalyticsSession are independent
     * callbacks; the interface itself enforces no order among them, so an implementation cannot
     * rely on one arriving before another.
     */
    default void onCleanUpForNextSession(PlayerPlaybackContext playerPlaybackContext) {
    }

    default void onResetForNewMedia() {
    }

    default void onContentResumed(long positionMs) {
    }

    default void onOpenMeasurementAssetReady(OpenMeasurementAsset makeOpenMeasurementAsset) {
    }

    default void onStartTimers() {
    }

    /**
     * The list in this pair holds the media plugin's DateRange type, not the
     * com.fentatia.player.daterange.DateRange used by onDateRangeEvent and onDateRangesUpdated; the
     * two types are not interchangeable.
     */
    default void onDateRangesRetrieved(Pair<DateTime, List<com.jalvivik.androidmediaplugin.data.DateRange>> dateRangeData) {
    }

    default void onDateRangesUpdated(List<DateRange> adDateRanges) {
    }

    default void onMediaItemFetched(MediaItem mediaItem) {
    }

    default void onCancelAd() {
    }

    default void onAdMaxTimeChanged(long adMaxTime) {
    }

    default void onAdTimeChanged(long adTime) {
    }

    default void onPlayAd() {
    }

    default void onScrubResult(AdEvents.ScrubResult scrubResult) {
    }

    default void onPauseAd() {
    }

    /**
     * Volume arrives as a float here but as an int in onDeviceVolumeChanged; the interface states
     * no range for either value, so the two cannot be assumed to share a scale.
     */
    default void onPlayerVolumeChanged(float volume) {
    }

    default void onMuteClicked(boolean clicked) {
    }

    default void onReachingLiveWindowTailEdge(boolean reaching) {
    }

    default void onFullScreenClicked(boolean active) {
    }

    default void onClosedCaptionsClicked(boolean showCloseCaptions) {
    }

    default void onOrientationChanged(int orientation) {
    }

    default void onExcessiveDiscontinuityBuffering() {
    }

    default void onOverlayStringsExtra(String overlayStringsExtra) {
    }

    default void onDeviceVolumeChanged(int newVolume) {
    }

    default void onReachingLiveWindowTailEdgeWarning() {
    }

    default void onFastForward() {
    }

    default void onRewind() {
    }

    default void onSeekToStartClicked() {
    }

    default void onSeekToLiveClicked(boolean finishActivityWhenAtLive) {
    }

    /**
     * onJumpClicked, onJump, onJumpSeekAmountChanged and the seek-bar multi-jump callbacks all
     * take an int with no stated unit, and none delegates to another.
     */
    default void onJumpClicked(int amount) {
    }

    default void onFlushPlayState() {
    }

    default void onJump(int amount) {
    }

    default void onJumpForward() {
    }

    default void onJumpBackward() {
    }

    default void onJumpForwardIgnored() {
    }

    default void onDSSSubtitleCue(List<DSSCue> cues) {
    }

    default void onSlowDownload(boolean showSlowDownloadMessage) {
    }

    default void onRenderedFirstFrame(MediaPeriodData rendererFramesInfo) {
    }

    default void onTotalBufferedDurationChanged(long totalBufferedDurationMs) {
    }

    default void onFrameRateChanged(double fps) {
    }

    default void onPlaybackIdle() {
    }

    default void onAdPodRequested(AdPodRequestedEvent adPodRequestedEvent) {
    }

    default void onAdPodFetched(AdPodFetchedEvent adPodFetchedEvent) {
    }

    default void onAdPlaybackError(AdPlaybackEndedEvent adPlaybackEndedEvent) {
    }

    default void onVideoFrameProcessingOffset(String averageMsPerFrame) {
    }

    /**
     * This and onKeyUpKeyEvent carry a SimpleKeyEvent, while onKeyDown and onKeyUp near the end
     * carry only an int code; a listener handling keys must override whichever forms its caller
     * invokes.
     */
    default void onKeyDownKeyEvent(SimpleKeyEvent keyEvent) {
    }

    default void onPlaybackRateChanged(float playbackRate) {
    }

    default void onSkipIntroClicked() {
    }

    default void onSkipRecapClicked() {
    }

    default void onSkipCreditsClicked() {
    }

    default void onTitleChanged(String title) {
    }

    default void onKeyUpKeyEvent(SimpleKeyEvent keyEvent) {
    }

    default void onRequestControlsVisibility(ControlVisibilityAction controlVisibilityAction) {
    }

    default void onBrandLogoOverlayUriChanged(Uri brandLogoOverlayUri) {
    }

    default void onMinimizeForPipClicked() {
    }

    default void adGroupSkipped(int adGroupIndex) {
    }

    default void onMultiJumpForward(int adGroupIndex) {
    }

    default void onMultiJumpBackward(int adGroupIndex) {
    }

    default void onJumpSeekAmountChanged(int newAmount) {
    }

    default void onSeekBarJumpForward() {
    }

    default void onSeekBarJumpBackward() {
    }

    default void onSeekBarMultiJumpForward(int amount) {
    }

    default void onSeekBarMultiJumpBackward(int amount) {
    }

    default void onInterstitialVisible(Boolean isVisible) {
    }

    /**
     * Receives only the int code; the SimpleKeyEvent form goes to onKeyUpKeyEvent instead, which
     * has a separate default.
     */
    default void onKeyUp(int eventCode) {
    }

    default void onKeyDown(int eventCode) {
    }

    /**
     * As with every method here, a seek-bar seek is ignored unless an implementation overrides
     * this; EMPTY ignores it as well.
     */
    default void onSeekBarSeekForward() {
    }

    default void onSeekBarSeekBackward() {
    }
}
