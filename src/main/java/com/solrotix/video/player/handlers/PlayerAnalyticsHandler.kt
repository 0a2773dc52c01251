/*
 * Turns player content objects and UI actions into analytics events and hands each one to an
 * AnalyticsEventTracker. The public entry points take content as Any? and branch on its runtime
 * type (Vod, VOD, Listing, Airing, or for playback also a String id). From that they extract an
 * id, a name and, for playback, a length and live flag, then pass them to private helpers that
 * build the event data. Playback events also read the current position from the
 * VideoPlayerMediator at the moment of the call. The remaining methods wrap their arguments
 * straight into an event with no lookup.
 */
package com.solrotix.video.player.handlers

import com.solrotix.analytics.core.AnalyticsEventTracker
import com.solrotix.analytics.event.account.AccountEntitlementsUpdatedEvent
import com.solrotix.analytics.event.content.ContentAnalyticsEventData
import com.solrotix.analytics.event.content.VideoHeaderEvent
import com.solrotix.analytics.event.content.VideoLaunchedAnalyticsEventData
import com.solrotix.analytics.event.upnext.UpNextAction
import com.solrotix.analytics.event.upnext.UpNextEventData
import com.solrotix.analytics.event.video.VideoAnalyticsPlaybackEventData
import com.solrotix.analytics.event.video.VideoPlaybackAction
import com.solrotix.data.page.model.Listing
import com.solrotix.data.page.model.Stream
import com.solrotix.data.page.model.Vod
import com.solrotix.data.page.model.getDurationFromString
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.println
import com.solrotix.video.player.VideoPlayerMediator
import com.solrotix.watchespn.sdk.Airing
import com.solrotix.watchespn.sdk.VOD

/**
 * Divisor that turns the mediator's currentPosition into the seconds value sent with playback
 * events; for example 12500 becomes 12.5.
 */
private const val SECOND_FRACTION = 1000F

/**
 * Holds no state of its own beyond its two collaborators, so each call builds and sends exactly
 * one event or, for unsupported content, none.
 */
class PlayerAnalyticsHandler(
    private val videoPlayerMediator: VideoPlayerMediator,
    private val analyticsEventTracker: AnalyticsEventTracker,
) : Loggable {

    /**
     * Track a video playback analytics event for [content], which may be a [Vod], [VOD], [Listing], [Airing] or a
     * media id String.
     *
     * @param action The current video playback state.
     * @param content The content being played.  Any other type is only logged and no event is tracked.
     * @param stream If set, its id is used as the stream id for a [Listing] or [Airing] instead of the content id.
     */
    @JvmOverloads
    fun trackMediaEvent(action: VideoPlaybackAction, content: Any?, stream: Stream? = null) {
        when (content) {
            is Vod -> {
                // Using the duration from the Stream if available
                val duration = content.streams?.firstOrNull()?.duration ?: content.duration
                // A Vod has no separate stream, so its own id is reported as both media id and
                // stream id.
                val mediaId = content.id
                trackMediaEvent(
                    videoPlaybackEvent = action,
                    mediaId = mediaId,
                    streamId = mediaId,
                    mediaName = content.name,
                    contentLength = duration.getDurationFromString().toFloat(),
                    isLive = false
                )
            }
            is VOD -> {
                trackMediaEvent(
                    videoPlaybackEvent = action,
                    mediaId = content.id,
                    streamId = content.id,
                    mediaName = content.name,
                    contentLength = content.duration?.toFloat(),
                    isLive = false
                )
            }
            is Listing -> {
                val mediaId = content.id
                // The caller's stream id is preferred when given; otherwise the listing id is
                // repeated as the stream id.
                val streamId = stream?.id ?: mediaId
                trackMediaEvent(
                    videoPlaybackEvent = action,
                    mediaId = mediaId,
                    streamId = streamId,
                    mediaName = content.name,
                    contentLength = content.firstStreamDurationInSeconds.toFloat(),
                    isLive = content.live()
                )
            }
            is Airing -> {
                val mediaId = content.id
                val streamId = stream?.id ?: mediaId
                trackMediaEvent(
                    videoPlaybackEvent = action,
                    mediaId = mediaId,
                    streamId = streamId,
                    mediaName = content.name,
                    contentLength = content.duration?.toFloat(),
                    isLive = content.live()
                )
            }
            is String -> {
                // A bare String gives only the media id; the null stream, name, length and live
                // flag become an empty string, 0 and false in the helper below.
                trackMediaEvent(
                    videoPlaybackEvent = action,
                    mediaId = content,
                    streamId = null,
                    mediaName = null,
                    contentLength = null,
                    isLive = null
                )
            }
            else -> {
                // No event is sent for unsupported or null content, only a warning log.
                println(
                    LogLevel.WARN,
                    loggingTag,
                    "Cannot track media event: $action Unknown media type: $content"
                )
            }
        }
    }

    private fun trackMediaEvent(
        videoPlaybackEvent: VideoPlaybackAction,
        mediaId: String?,
        streamId: String?,
        mediaName: String?,
        contentLength: Float?,
        isLive: Boolean?
    ) {
        // INIT always reports offset 0 so the start event does not pick up a position left over in
        // the player; every other action reads the live position.
        val currentOffsetInSeconds = if (videoPlaybackEvent == VideoPlaybackAction.INIT) {
            0f
        } else {
            videoPlayerMediator.currentPosition / SECOND_FRACTION
        }
        // Nullable inputs are replaced here, so the tracked event never carries nulls: empty
        // strings for ids and title, 0 for length, false for live.
        analyticsEventTracker.trackEvent(
            VideoAnalyticsPlaybackEventData(
                action = videoPlaybackEvent,
                mediaId = mediaId.orEmpty(),
                streamId = streamId.orEmpty(),
                title = mediaName.orEmpty(),
                contentLength = contentLength ?: 0f,
                currentPosition = currentOffsetInSeconds,
                isLive = isLive ?: false
            )
        )
    }

    /**
     * Unlike trackMediaEvent, this always sends an event; content of any other type, or null,
     * leaves id and name null, which become empty strings.
     */
    fun trackUpNextAnalyticsEvent(
        action: UpNextAction,
        content: Any?,
        countDown: Int,
        timeLeft: Int,
        timeDifference: Int,
        nextId: String,
        nextTitle: String
    ) {
        var mediaId: String? = null
        var mediaName: String? = null
        when (content) {
            is Vod -> {
                mediaId = content.id
                mediaName = content.name
            }
            is VOD -> {
                mediaId = content.id
                mediaName = content.name
            }
            is Listing -> {
                mediaId = content.id
                mediaName = content.name
            }
            is Airing -> {
                mediaId = content.id
                mediaName = content.name
            }
        }
        // timeLeft and timeDifference arrive in the helper under the names totalTime and
        // timeRemaining, but the helper maps them back to the event's timeLeft and timeDifference
        // fields, so the values pass through unchanged.
        trackUpNextAnalyticsEvent(
            action,
            mediaId,
            mediaName,
            countDown,
            timeLeft,
            timeDifference,
            nextId,
            nextTitle
        )
    }

    private fun trackUpNextAnalyticsEvent(
        videoPlaybackEvent: UpNextAction,
        mediaId: String?,
        mediaName: String?,
        countdownTime: Int,
        totalTime: Int,
        timeRemaining: Int,
        nextEventId: String,
        nextEventTitle: String
    ) {
        analyticsEventTracker.trackEvent(
            UpNextEventData(
                action = videoPlaybackEvent,
                currentlyPlayingMediaId = mediaId.orEmpty(),
                currentlyPlayingName = mediaName.orEmpty(),
                countDown = countdownTime,
                timeLeft = totalTime,
                timeDifference = timeRemaining,
                nextId = nextEventId,
                nextTitle = nextEventTitle
            )
        )
    }

    /**
     * Returns true only when the content type was recognized and an event was sent, and false for
     * any other type, including null.
     */
    fun trackContentConsumed(content: Any?, navMethod: String): Boolean {
        val analyticsEventData = when (content) {
            is Vod -> {
                // Vod and Listing share the bucket event type, both passing false for its second
                // argument.
                ContentAnalyticsEventData.BucketContentConsumedAnalyticsEventData(content, false, navMethod)
            }
            is VOD -> {
                ContentAnalyticsEventData.VodConsumedAnalyticsEventData(content, navMethod)
            }
            is Listing -> {
                ContentAnalyticsEventData.BucketContentConsumedAnalyticsEventData(content, false, navMethod)
            }
            is Airing -> {
                ContentAnalyticsEventData.AiringConsumedAnalyticsEventData(content, navMethod)
            }
            else -> {
                null
            }
        }
        // The event is sent only when one was built; the returned flag reflects the same null
        // check.
        analyticsEventData?.let { analyticsEventTracker.trackEvent(it) }
        return analyticsEventData != null
    }

    fun trackEntitlementsUpdated() {
        // Sends a fixed event object with no arguments.
        analyticsEventTracker.trackEvent(AccountEntitlementsUpdatedEvent)
    }
    /**
     * pageName is passed before id and title to match the VideoHeaderEvent constructor order.
     */
    fun trackHeaderEvent(action: VideoHeaderEvent.EventAction, id: String?, title: String?, pageName: String?) {
        analyticsEventTracker.trackEvent(
            VideoHeaderEvent(action, pageName, id, title)
        )
    }

    /**
     * Forwards every argument positionally, in the same order, to the launch event without reading
     * any player state.
     */
    fun trackVideoLaunched(
        index: Int,
        rowNumber: Int,
        navMethod: String?,
        pageName: String?,
        sport: String?,
        league: String?,
        linkPositionOverride: String
    ) {
        analyticsEventTracker.trackEvent(
            VideoLaunchedAnalyticsEventData(
                index, rowNumber, navMethod, pageName, sport, league, linkPositionOverride
            )
        )
    }
}
