/*
 * Tracks a media player's lifecycle as a small state machine and turns player callbacks into media
 * analytics events logged through VisionAnalytics. Subclasses supply player-specific values
 * through abstract properties and call the protected manage* methods for buffer, play, pause and
 * stop, plus the ad send* methods. These methods move the VideoStateTracker state among 0, 2, 3
 * and 4, start and stop the heartbeat, timeout and time-spent timers, and emit events. Each event
 * is built by prepareAndLogMediaBuilder or sendMediaInit, which stamp the current position,
 * optional properties and accumulated time spent. Timer callbacks run on background threads and
 * read the same fields as the player callbacks.
 */
package com.evtetec.data.analytics.mediatracking

import android.util.Log
import com.evtetec.data.analytics.VisionAnalytics
import com.evtetec.data.analytics.builders.media.MediaBuilder
import com.evtetec.data.analytics.builders.media.MediaUtils
import com.evtetec.data.analytics.common.VisionConstants
import com.evtetec.data.analytics.extensions.roundDecimals
import java.util.Timer
import java.util.TimerTask


/**
 * These names equal the string literals passed to the three TimeSpentTimerVision instances below,
 * which do not reference these constants.
 */
internal const val BUFFER_TIMER_NAME = "BufferingTimeSpentTimerVision"
internal const val AD_TIME_SPENT_TIMER_NAME = "AdTimeSpentTimerVision"
internal const val TIME_SPENT_TIMER_NAME = "TimeSpentTimerVision"

abstract class AbstractVisionAnalyticsComponent(
    protected var playerName: String,
    protected var playerVersion: String,
    protected var playerType: String,
    protected var mediaId: String,
    protected var mediaContentLength: Float,
    var mediaStartType: String
) {
    /**
     * Volatile because the heartbeat and time-spent timer threads call updateCurrentPosition, and
     * events read this value from whichever thread builds them.
     */
    @Volatile
    open var mediaCurrentPosition_m7 = 0f
    /**
     * Each VisionMediaTrackingTimer owns its own java.util.Timer thread, and every start replaces
     * the previous schedule of that instance.
     */
    private var heartBeatTimer = VisionMediaTrackingTimer()
    private var heartBeatAdTimer = VisionMediaTrackingTimer()

    // Timer to run a timeOut in case there is not an mediaStop event in a specified time.
    private var mediaSessionTimeOutTimer = VisionMediaTrackingTimer()

    // Timer to run a timeOut in case there is not an adStop event in a specified time.
    private var adTimeOutTimer = VisionMediaTrackingTimer()
    /**
     * The content and buffering totals are summed into mediaTimeSpent by setTimeSpent, while the
     * ad total is reported separately as mediaAdTimeSpent.
     */
    protected val timeSpentTimerVision = TimeSpentTimerVision(this, "TimeSpentTimerVision")
    protected val adTimeSpentTimerVision = TimeSpentTimerVision(this, "AdTimeSpentTimerVision")
    protected val bufferingTimeSpentTimerVision =
        TimeSpentTimerVision(this, "BufferingTimeSpentTimerVision")

    // Video states: 0 idle, 2 playing, 3 paused, 4 stopped
    private val videoStateTracker = VideoStateTracker()

    /**
     * This runs during base-class construction, after the fields above are initialized but before
     * any subclass property initializers. An initializeListeners override must not rely on the
     * subclass's own fields yet.
     */
    init {
        initializeListeners()
    }

    companion object {
        protected val TAG: String = AbstractVisionAnalyticsComponent::class.java.simpleName
    }

    /*****
     * Start Media Heart Beat
     */
    protected fun startHeartBeatTimer(heartBeatMilliseconds: Long) {
        Log.i(TAG, "HeartBeatTimer PERIOD $heartBeatMilliseconds" + "ms")
        // The period is used as both the initial delay and the repeat interval, so the first
        // heartbeat comes one full period after start. Each tick refreshes the position before
        // sending.
        heartBeatTimer.startTimer(heartBeatMilliseconds) {
            Log.i(TAG, "HeartBeatTimerTask $mediaContentLength - $mediaCurrentPosition_m7")
            updateCurrentPosition()
            sendHeartBeat()
        }
    }

    /*****
     * Start Media Ad Heart Beat
     */
    protected fun startHeartBeatAdTimer(heartBeatAdMilliseconds: Long) {
        Log.i(TAG, "HeartBeatADTimer PERIOD $heartBeatAdMilliseconds" + "ms")
        heartBeatAdTimer.startTimer(heartBeatAdMilliseconds) {
            sendMediaAdHeartBeat()
        }
    }

    protected fun finishMediaSession() {
        // Closes the action session keyed by mediaId in the shared manager. The stop paths, both
        // content and ad, call this after their stop event is logged.
        VisionAnalytics.sharedAnalyticsManager().stopActionSessionWithKey(mediaId)
    }

    protected fun startMediaSessionTimer() {
        // If no play arrives within MediaUtils.pauseSessionTimeOutSec seconds, manageStopEvent
        // runs on the timer thread, sending media_stop and closing the session.
        mediaSessionTimeOutTimer.startTimeOutTimer {
            manageStopEvent()
        }
    }

    protected fun stopMediaSessionTimer() {
        mediaSessionTimeOutTimer.stopTimer()
    }

    /**
     * This method will stop the heart beat Timer and TimeSpent Timer
     */
    protected fun stopAndCancelTimerTasks() {
        stopHeartBeatTimer()
        timeSpentTimerVision.stopTimeSpentTimer()
    }

    protected fun stopHeartBeatTimer() {
        heartBeatTimer.stopTimer()
    }

    protected fun stopHeartBeatAdTimer() {
        heartBeatAdTimer.stopTimer()
    }

    /**
     * The buffering flag makes repeated buffer callbacks send a single media_buffer_start. For
     * example, a fresh player (state 0) that buffers sends media_init, then media_buffer_start,
     * starts the buffering counter and sets the flag. While playing (state 2), it suspends the
     * heartbeat instead of counting buffer time.
     */
    protected fun manageBufferEvent() {
        if (!videoStateTracker.isVideoBuffering()) {
            if (videoStateTracker.getVideoCurrentState() == 0) {
                // Send media init first
                sendMediaInit()
            }
            sendMediaBufferStart()
            if (videoStateTracker.getVideoCurrentState() == 2) {
                stopHeartBeatTimer()
            } else {
                bufferingTimeSpentTimerVision.startTimeSpentTimer()
            }
            videoStateTracker.setVideoBuffering(true)
        }
    }

    /**
     * This acts only while the buffering flag is set. The stopped buffering counter keeps its
     * total, which stays inside mediaTimeSpent until resetTimeSpent. If content is playing, the
     * heartbeat that manageBufferEvent suspended is restarted.
     */
    protected fun watchForBufferEndEvent() {
        if (videoStateTracker.isVideoBuffering()) {
            sendMediaBufferEnd()
            bufferingTimeSpentTimerVision.stopTimeSpentTimer()
            videoStateTracker.setVideoBuffering(false)
            if (videoStateTracker.getVideoCurrentState() == 2) {
                // The interval from getSmartHeartInterval is multiplied by 1000 here, so it is
                // treated as seconds and turned into milliseconds.
                startHeartBeatTimer(MediaUtils.getSmartHeartInterval(mediaContentLength.toDouble()) * 1000)
            }
        }
    }

    /**
     * The method closes any open buffering first, then ignores the call if already playing, so
     * duplicate play callbacks emit nothing. From stopped (4) it resends media_init. From 0 or 4
     * it sends media_start, and from paused (3) it sends media_play. From state 0 no media_init is
     * sent here; only manageBufferEvent sends it for that state.
     */
    protected fun managePlayBackEvent() {
        watchForBufferEndEvent()
        if (videoStateTracker.getVideoCurrentState() == 2) {
            return
        }
        stopMediaSessionTimer()
        startHeartBeatTimer(MediaUtils.getSmartHeartInterval(mediaContentLength.toDouble()) * 1000)
        if (videoStateTracker.getVideoCurrentState() == 4) {
            // Send media init first
            sendMediaInit()
        }
        if (mediaIsGoingStart()) {
            // Send media start first
            sendMediaStart()
        } else {
            // Send media play after media start
            sendMediaPlay()
        }
        timeSpentTimerVision.startTimeSpentTimer()
        videoStateTracker.setVideoCurrentState(2)
    }

    protected fun notifyMediaDataChange() {
        // Only the state code changes; timers, totals and flags are untouched. The next play is
        // reported as media_start, and the next buffer sends media_init first.
        videoStateTracker.setVideoCurrentState(0)
    }

    protected fun managePauseEvent() {
        // Passes only from state 2 among the states this class sets. The content counter is
        // paused, so its total is kept for a later resume.
        if (mediaIsAbleToPause()) {
            timeSpentTimerVision.pauseTimeSpentTimer()
            stopHeartBeatTimer()
            // Send media pause
            sendMediaPause()
            startMediaSessionTimer()
            videoStateTracker.setVideoCurrentState(3)
        }
    }

    protected fun manageStopEvent() {
        // The ad branch takes priority. It ends the ad and the session and zeroes all three
        // totals, but leaves the content state code as it was.
        if (videoStateTracker.isVideoAdPlaying()) {
            sendMediaAdStop()
            videoStateTracker.setVideoAdSessionValid(false)
            videoStateTracker.setVideoAdPlaying(false)
            resetTimeSpent()
            finishMediaSession()
        } else if (mediaIsAbleToStop()) {
            stopHeartBeatTimer()
            stopMediaSessionTimer()
            // Send media stop
            sendMediaStop()
            timeSpentTimerVision.pauseTimeSpentTimer()
            resetTimeSpent()
            finishMediaSession()
            videoStateTracker.setVideoCurrentState(4)
        }
    }

    protected fun isVideoPlaying(isVideoPlaying: Boolean) {
        // This flag gates only sendHeartBeat and is independent of the state code.
        videoStateTracker.setVideoPlaying(isVideoPlaying)
    }

    /**
     * Of the states this class sets, pause passes only for 2 and stop passes for 2 or 3. A start
     * rather than a play is chosen from 0 or 4.
     */
    private fun mediaIsAbleToPause(): Boolean {
        return videoStateTracker.getVideoCurrentState() != 3 &&
            videoStateTracker.getVideoCurrentState() != 4 &&
            videoStateTracker.getVideoCurrentState() != 0
    }

    private fun mediaIsAbleToStop(): Boolean {
        return videoStateTracker.getVideoCurrentState() != 4 &&
            videoStateTracker.getVideoCurrentState() != 0
    }

    private fun mediaIsGoingStart(): Boolean {
        return videoStateTracker.getVideoCurrentState() == 4 ||
            videoStateTracker.getVideoCurrentState() == 0
    }

    /**
     * Totals are zeroed but running timers are not stopped, so a running counter keeps counting
     * from zero.
     */
    private fun resetTimeSpent() {
        timeSpentTimerVision.setTimeSpent(0f)
        adTimeSpentTimerVision.setTimeSpent(0f)
        bufferingTimeSpentTimerVision.setTimeSpent(0f)
    }

    /**
     * Safe calls make a null builder a no-op. The play location set here is set again with the
     * same value by addGamProperties for ad events.
     */
    protected fun setAdobeProperties(mediaBuilder: MediaBuilder?) {
        mediaBuilder?.mediaVideoType = mediaVideoTypeM20
        mediaBuilder?.setMediaViewingMode(mediaViewingModeM31)
        mediaBuilder?.setMediaChannel(mediaChannelM32)
        mediaBuilder?.setMediaAirDate(mediaAirDateM33)
        mediaBuilder?.setMediaAirTime(mediaAirTimeM34)
        mediaBuilder?.setMediaAiringId(mediaAiringIdM35)
        mediaBuilder?.setMediaProgramCode(mediaProgramCodeM36)
        mediaBuilder?.setMediaNetworkName(mediaNetworkNameM41)
        mediaBuilder?.setMediaIsMute(mediaIsMute42)
        mediaBuilder?.setMediaLiveScoring(mediaLiveScoringM43)
        mediaBuilder?.setMediaAutoPlaySound(mediaAutoPlaySound45)
        mediaBuilder?.setMediaVideoTypeDetail(mediaVideoTypeDetailM46)
        mediaBuilder?.setMediaShowCode(mediaShowCodeM47)
        mediaBuilder?.setMediaPlayLocation(mediaPlayLocationM48)
    }

    /*****************************
     *****************************
     **** START EVENTS TO SEND ****
     *****************************/
    protected fun sendHeartBeat() {
        // The heartbeat timer keeps ticking and updating the position even when this flag is
        // false; only the event is skipped.
        if (videoStateTracker.isVideoPlaying()) {
            prepareAndLogMediaBuilder("media_heartbeat")
        }
    }

    /**
     * Any pending ad timeout is cancelled, and the ad heartbeat runs every
     * DEFAULT_MEDIA_AD_HEARTBEAT_SEC seconds. The content state stays 2 during the ad, so
     * sendMediaAdStop can restart the content heartbeat.
     */
    protected fun sendMediaAdStart() {
        watchForBufferEndEvent()
        adTimeOutTimer.stopTimer()
        startHeartBeatAdTimer(VisionConstants.DEFAULT_MEDIA_AD_HEARTBEAT_SEC * 1000)
        adTimeSpentTimerVision.startTimeSpentTimer()
        videoStateTracker.setVideoAdPlaying(true)
        videoStateTracker.setVideoAdSessionValid(true)
        if (videoStateTracker.getVideoCurrentState() == 2) {
            stopHeartBeatTimer()
        }
        prepareAndLogMediaBuilder("media_ad_start")
    }

    protected fun sendMediaAdPause() {
        // Acts only inside a valid ad session. The timeout started here ends the ad after
        // pauseSessionTimeOutSec seconds without a play: it sends media_ad_stop, zeroes totals,
        // invalidates the session and closes it.
        if (videoStateTracker.isVideoAdSessionValid()) {
            stopHeartBeatAdTimer()
            adTimeOutTimer.startTimeOutTimer {
                sendMediaAdStop()
                resetTimeSpent()
                videoStateTracker.setVideoAdSessionValid(false)
                finishMediaSession()
            }
            adTimeSpentTimerVision.stopTimeSpentTimer()
            prepareAndLogMediaBuilder("media_ad_pause")
        }
    }

    protected fun sendMediaAdPlay() {
        // A play with no valid ad session is reported as a new ad start.
        if (videoStateTracker.isVideoAdSessionValid()) {
            adTimeOutTimer.stopTimer()
            startHeartBeatAdTimer(VisionConstants.DEFAULT_MEDIA_AD_HEARTBEAT_SEC * 1000)
            adTimeSpentTimerVision.startTimeSpentTimer()
            prepareAndLogMediaBuilder("media_ad_play")
        } else {
            sendMediaAdStart()
        }
    }

    protected fun sendMediaAdStop() {
        // Acts only while the ad flag is set, so a second stop sends nothing. The session-valid
        // flag is left for callers to clear.
        if (videoStateTracker.isVideoAdPlaying()) {
            adTimeOutTimer.stopTimer()
            stopHeartBeatAdTimer()
            adTimeSpentTimerVision.stopTimeSpentTimer()
            videoStateTracker.setVideoAdPlaying(false)
            if (videoStateTracker.getVideoCurrentState() == 2) {
                startHeartBeatTimer(MediaUtils.getSmartHeartInterval(mediaContentLength.toDouble()) * 1000)
            }
            prepareAndLogMediaBuilder("media_ad_stop")
        }
    }

    protected fun sendMediaAdHeartBeat() {
        prepareAndLogMediaBuilder("media_ad_heartbeat")
    }

    /**
     * media_init contains no "media_ad", so this logs the same builder that
     * prepareAndLogMediaBuilder("media_init") would.
     */
    private fun sendMediaInit() {
        val mediaBuilder = MediaBuilder.createMediaBuilder(
            "media_init", mediaId, mediaContentLength, mediaCurrentPosition_m7,
            playerName, playerType, playerVersion, mediaStartType
        )
        setAdobeProperties(mediaBuilder)
        setGenericOptionalMediaValues(mediaBuilder)
        setTimeSpent(
            mediaBuilder, timeSpentTimerVision.timeSpentSeconds,
            adTimeSpentTimerVision.timeSpentSeconds
        )
        VisionAnalytics.sharedAnalyticsManager().logVision(mediaBuilder)
    }

    private fun sendMediaStart() {
        prepareAndLogMediaBuilder("media_start")
    }

    private fun sendMediaPlay() {
        prepareAndLogMediaBuilder("media_play")
    }

    /**
     * Public, unlike its siblings; calling it directly logs media_pause without touching state or
     * timers.
     */
    fun sendMediaPause() {
        prepareAndLogMediaBuilder("media_pause")
    }

    protected fun sendMediaStop() {
        prepareAndLogMediaBuilder("media_stop")
    }

    protected fun sendMediaBufferStart() {
        prepareAndLogMediaBuilder("media_buffer_start")
    }

    protected fun sendMediaBufferEnd() {
        prepareAndLogMediaBuilder("media_buffer_end")
    }

    protected fun sendMediaForward() {
        prepareAndLogMediaBuilder("media_forward")
    }

    protected fun sendMediaBackward() {
        prepareAndLogMediaBuilder("media_backward")
    }

    protected fun getMediaBuilderForGenericEvent(name: String): MediaBuilder? {
        // Takes a snapshot of the current fields, including the position at this moment. The
        // nullable result is why every later step uses safe calls.
        return MediaBuilder.createMediaBuilder(
            name, mediaId, mediaContentLength, mediaCurrentPosition_m7,
            playerName, playerType, playerVersion, mediaStartType
        )
    }

    /**
     * The builder is filled in a fixed order: base fields, properties from the subclass, optional
     * values, play location for names containing "media_ad", time spent, then logging. For
     * example, "media_ad_pause" gets the play location.
     */
    protected fun prepareAndLogMediaBuilder(eventName: String) {
        val mediaBuilder = getMediaBuilderForGenericEvent(eventName)
        setAdobeProperties(mediaBuilder)
        setGenericOptionalMediaValues(mediaBuilder)
        if (eventName.contains("media_ad")) {
            addGamProperties(mediaBuilder)
        }
        setTimeSpent(
            mediaBuilder, timeSpentTimerVision.timeSpentSeconds,
            adTimeSpentTimerVision.timeSpentSeconds
        )
        VisionAnalytics.sharedAnalyticsManager().logVision(mediaBuilder)
    }

    protected fun setTimeSpent(
        mediaBuilder: MediaBuilder?,
        timeSpent: Float,
        adTimeSpent: Float
    ) {
        // Content and buffering seconds are added, then rounded up to three decimals. For example,
        // 2.5 s plus 0.25 s gives 2.75. The ad value is passed through as given.
        mediaBuilder?.mediaTimeSpent =
            formatTime(timeSpent + bufferingTimeSpentTimerVision.timeSpentSeconds)
        mediaBuilder?.mediaAdTimeSpent = adTimeSpent
    }

    protected fun setGenericOptionalMediaValues(mediaBuilder: MediaBuilder?) {
        // The name is sent only when it is not the empty string, and the bitrate only when
        // positive. The default getter returns 0, so the bitrate is omitted unless a subclass
        // overrides it.
        if (mediaNameM3 != "" && mediaBuilder != null) {
            mediaBuilder.setMediaName(mediaNameM3)
        }
        if (mediaObservedBitrateM5 > 0 && mediaBuilder != null) {
            mediaBuilder.setMediaObservedBitrate(mediaObservedBitrateM5)
        }
    }

    private fun addGamProperties(builder: MediaBuilder?) {
        builder?.setMediaPlayLocation(mediaPlayLocationM48)
    }

    protected fun formatTime(time: Float): Float {
        // Rounds up to three decimals through roundDecimals, for example 1.2341 becomes 1.235.
        return time.roundDecimals()
    }

    abstract fun initializeListeners()
    /**
     * These are read for every event, including heartbeats built on timer threads, so getters
     * should be cheap and thread-tolerant.
     */
    protected abstract val mediaNameM3: String

    protected open val mediaObservedBitrateM5: Long
        get() = 0L
    protected abstract val mediaVideoTypeM20: String
    protected abstract val mediaViewingModeM31: String
    protected abstract val mediaChannelM32: String
    protected abstract val mediaAirDateM33: String
    protected abstract val mediaAirTimeM34: String?
    protected abstract val mediaAiringIdM35: String?
    protected abstract val mediaProgramCodeM36: String?
    protected abstract val mediaNetworkNameM41: String?
    protected abstract val mediaIsMute42: Boolean
    protected abstract val mediaLiveScoringM43: String?
    protected abstract val mediaAutoPlaySound45: String?
    protected abstract val mediaVideoTypeDetailM46: String
    protected abstract val mediaShowCodeM47: String
    protected abstract val mediaPlayLocationM48: String?

    abstract fun updateCurrentPosition()
    /**
     * Accumulates milliseconds in fixed steps on its own Timer thread. Each tick also calls the
     * owner's updateCurrentPosition.
     */
    inner class TimeSpentTimerVision {
        var nameTimer: String
        // Each tick adds 10 ms no matter how late it runs. Timer.schedule is fixed-delay, so the
        // counted time can lag wall-clock time.
        private val PERIOD_MILISECS: Long = 10
        @Volatile
        private var timeSpent = 0f
        // Stays null until the first start when built with the two-argument constructor. The
        // one-argument constructor creates a Timer that the first start cancels and replaces.
        private var timeSpentTimer: Timer?
        private var timeSpentTask: TimerTask? = null
        var visionAnalyticsComponent: AbstractVisionAnalyticsComponent

        constructor(instance: AbstractVisionAnalyticsComponent) {
            visionAnalyticsComponent = instance
            nameTimer = "TimeSpentVision"
            timeSpentTimer = Timer(
                nameTimer
            )
        }

        constructor(instance: AbstractVisionAnalyticsComponent, nameTimer: String) {
            visionAnalyticsComponent = instance
            this.nameTimer = nameTimer
            // No Timer thread until the first start; startTimeSpentTimer creates one each time.
            timeSpentTimer = null
        }

        // The accumulated total is kept. The Timer is nulled because a cancelled java.util.Timer
        // cannot be scheduled again.
        fun stopTimeSpentTimer() {
            if (timeSpentTimer != null) timeSpentTimer!!.cancel()
            timeSpentTimer = null
            if (timeSpentTask != null) timeSpentTask!!.cancel()
        }

        fun startTimeSpentTimer() {
            // Cancels any previous timer, builds a new task and Timer, and ticks at once with
            // delay 0. The total is not reset, so a start after a pause continues counting.
            // resumeTimeSpentTimer does exactly the same.
            initializeTimeSpentTask()
            timeSpentTimer = Timer(
                nameTimer
            )
            timeSpentTimer!!.schedule(timeSpentTask, 0, PERIOD_MILISECS)
        }

        private fun initializeTimeSpentTask() {
            stopTimeSpentTimer()
            timeSpentTask = object : TimerTask() {
                override fun run() {
                    timeSpent += PERIOD_MILISECS.toFloat()
                    // Logs when the total is a multiple of 10000 ms, that is about every 10 s of
                    // counted time.
                    if (timeSpent % 10000 == 0f) {
                        Log.i(TAG, "$nameTimer Time Spent $timeSpent")
                    }
                    visionAnalyticsComponent.updateCurrentPosition()
                }
            }
        }

        fun resumeTimeSpentTimer() {
            initializeTimeSpentTask()
            timeSpentTimer = Timer(
                nameTimer
            )
            timeSpentTimer!!.schedule(timeSpentTask, 0, PERIOD_MILISECS)
        }

        fun pauseTimeSpentTimer() {
            // Only the Timer is cancelled and the reference is kept. The total stays, and the next
            // start replaces both the Timer and the task.
            if (timeSpentTimer != null) timeSpentTimer!!.cancel()
        }

        val timeSpentSeconds: Float
            get() = formatTime(timeSpent / 1000f)

        fun setTimeSpent(timeSpent: Float) {
            this.timeSpent = timeSpent
        }
    }
}
