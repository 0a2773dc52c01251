package com.evtetec.data.analytics

/**
 * Holds the per-video values for analytics; only videoLength is required, and every other field
 * falls back to a default. The secondary constructor fills in just that length, so
 * PlayableItemProvider(90f) describes a 90-second video with the defaults kept. startType defaults
 * to an empty string, while the other optional text fields default to null, so a check for "unset"
 * must handle both values. Units differ between fields: a break 30 seconds in gives gamTimeUsec2 =
 * 30_000_000 microseconds, and observedBitrate is in kbps. Because this is a data class with var
 * properties, equals and hashCode read the current values of every field, so changing one after
 * storing the object in a hash-based set or map stops it from being found.
 */
data class PlayableItemProvider(
    /**
     * Video length in seconds
     */
    var videoLength: Float,
    /**
     * A unique Identifier that can be used to identify a video from a
     * player. If the request is playId based, provide the pageId.
     */
    var videoId: String = "",
    /**
     * Name of the player, unique name that identifies an uplyr instance.
     * For example: "homepage, marketingHeroBanner, default"
     */
    var playerName: String = "",
    /**
     * Type of player, example: hls/brightcove/bydefault
     */
    var playerType: String = "",
    /**
     * Version of the player, example: 2.0/3.2
     */
    var playerVersion: String = "",
    /**
     * Type of video. Valid values are autostart or user.
     */
    var startType: String? = "",
    /**
     * Video type, VOD or LIVE is expected.
     */
    var videoType: String? = null,
    /**
     * Name of the video
     */
    var videoName: String? = null,
    /**
     * A unique identifier or id from the origin that can be used to
     * store the videoId in different name space than videoId passed
     * in other data.
     */
    var videoSourceId: String? = null,
    var viewingMode: String? = null,
    /**
     * Network channel name
     */
    var channel: String? = null,
    /*Date the VOD was aired*/
    var airDate: String? = null,
    /*Time the VOD was aired*/
    var airTime: String? = null,
    var airingId: String? = null,
    /**
     * Code that was assigned to an item, specifically a video.
     */
    var programCode: String? = null,
    /**
     * Segment Information
     */
    var segment: String? = null,
    /**
     * Sport
     */
    var sport: String? = null,
    /**
     * League
     */
    var league: String? = null,
    /**
     * Network Name
     */
    var networkName: String? = null,
    /**
     * Indicates whether the video is muted or not by user
     */
    var isMuted: Boolean = false,
    /**
     * Detailed Video Type
     */
    var videoTypeDetail: String? = null,
    /**
     * Show Code info
     */
    var showCode: String? = null,
    /**
     * GAM event key part
     */
    var gamEventKeyPart: String? = null,
    /**
     * Ad campaign ID info
     */
    var gamLineItemId: Int? = null,
    /**
     * Tracking for adCall requests
     */
    var gamImpressionId: String? = null,
    /**
     * If known, the offset from program start of the ad break in microseconds
     * o If unknown, the current time position within the video stream in microseconds
     * o ZERO also returned if the stream is live.
     */
    var gamTimeUsec2: Long? = null,
    /**
     * Number of consecutive episode plays in a binge session
     */
    var bingePlayCount: Long? = null,
    /**
     * Bitrate in kbps observed by the player when playback starts (Note: this is not
     * the bit rate of the stream)
     */
    var observedBitrate: Long? = null,
    /**
     * Current score of an in-progress sporting event
     */
    var liveScoring: String? = null,
    /**
     * What triggered the videos to autoplay (dtci_autoplay_sound)
     * o Methods the user could have started the autoplay: with sound, without sound
     */
    var autoPlaySound: String? = null,
    /**
     * dtci_playloc: Where the video is being played (ESPN specific code)
     */
    var playLocation: String? = null,
    /**
     * Identifier for the "AutoPlay session"
     *  o A session starts when a user opts into autoplay on a page that has autoplay capability, and
     *    ends when a user opts out, leaves the page, or closes the app
     *  o Applied to any video that autostarts within the session
     */
    var sessionId: String? = null
) {
    /**
     * Creates a provider with only the media duration set; all other values use their defaults.
     */
    constructor(mediaDuration: Float) : this(videoLength = mediaDuration)
}
