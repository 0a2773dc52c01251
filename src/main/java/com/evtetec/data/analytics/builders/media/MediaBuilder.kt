package com.evtetec.data.analytics.builders.media

import com.evtetec.data.analytics.VisionAnalytics
import com.evtetec.data.analytics.builders.VisionBuilder
import com.evtetec.data.analytics.common.Priority
import com.evtetec.data.analytics.exception.VisionException

/**
 * Each field is stored under a short "m" key, required ones through putVal and the rest through
 * putOptionalVal. The m28 and m29 getters use "as Float", which throws if the stored value is null
 * or not a Float.
 */
class MediaBuilder(): VisionBuilder() {

    /**
     * {@path m1}
     */
    var mediaId: String
        get() = getVal("m1")
        set(value) { putOptionalVal("m1", value) }

    /**
     * {@path m3}
     */
    fun setMediaName(mediaName: String?){
        putOptionalVal("m3", mediaName)
    }

    /**
     * {@path m5}
     */
    fun setMediaObservedBitrate(mediaObservedBitrate: Long){
        putOptionalVal("m5", mediaObservedBitrate)
    }

    /**
     * Media duration
     * {@path m6}
     */
    fun setMediaContentLength(mediaContentLength: Float){
        putOptionalVal("m6", mediaContentLength)
    }

    /**
     * Media current time
     * {@path m7}
     */
    fun setMediaCurrentPosition(mediaCurrentPosition: Float){
        putOptionalVal("m7", mediaCurrentPosition)
    }

    /**
     * Media chapter
     * {@path m8}
     */
    fun setMediaCurrentChapter(mediaCurrentChapter: String?){
        putOptionalVal("m8", mediaCurrentChapter)
    }

    /**
     * Player name
     * {@path m9}
     */
    var mediaPlayerName: String
        get() = getVal("m9")
        set(value) { putOptionalVal("m9", value) }

    /**
     * Player type
     * {@path m10}
     */
    var mediaPlayerType: String
        get() = getVal("m10")
        set(value) { putOptionalVal("m10", value) }

    /**
     * Player Version of Player Type
     * {@path m11}
     */
    var mediaPlayerVersion: String
        get() = getVal("m11")
        set(value) { putOptionalVal("m11", value) }

    /**
     * {@path m12}
     */
    var mediaSessionId: String
        get() = getVal("m12")
        set(value) { putOptionalVal("m12", value) }

    /**
     * Media video type
     * {@path m20}
     */
    var mediaVideoType: String
        get() = getVal("m20")
        set(value) { putOptionalVal("m20", value) }

    /**
     * {@path m28}
     */
    var mediaTimeSpent: Float
        get() = this["m28"] as Float
        set(value) { putOptionalVal("m28", value) }

    /**
     * {@path m29}
     */
    var mediaAdTimeSpent: Float
        get() = this["m29"] as Float
        set(value) { putOptionalVal("m29", value) }

    /**
     * {@path m30}
     */
    fun setMediaLive(mediaLive: Boolean?){
        putOptionalVal("m30", mediaLive)
    }

    /**
     * {@path m31}
     */
    fun setMediaViewingMode(mediaViewingMode: String?){
        putOptionalVal("m31", mediaViewingMode)
    }

    /**
     * {@path m32}
     */
    fun setMediaChannel(mediaChannel: String?){
        putOptionalVal("m32", mediaChannel)
    }

    /**
     * {@path m33}
     */
    fun setMediaAirDate(mediaAirDate: String?){
        putOptionalVal("m33", mediaAirDate)
    }

    /**
     * {@path m34}
     */
    fun setMediaAirTime(mediaAirTime: String?){
        putOptionalVal("m34", mediaAirTime)
    }

    /**
     * {@path m35}
     */
    fun setMediaAiringId(mediaAiringId: String?){
        putOptionalVal("m35", mediaAiringId)
    }

    /**
     * {@path m36}
     */
    fun setMediaProgramCode(mediaProgramCode: String?){
        putOptionalVal("m36", mediaProgramCode)
    }

    /**
     * {@path m40}
     */
    fun setMediaStartType(@MediaStartType mediaStartType: String?){
        putOptionalVal("m40", mediaStartType)
    }

    /**
     * {@path m41}
     */
    fun setMediaNetworkName(mediaNetworkName: String?){
        putOptionalVal("m41", mediaNetworkName)
    }

    /**
     * {@path m42}
     */
    fun setMediaIsMute(mediaIsMute: Boolean?){
        putOptionalVal("m42", mediaIsMute)
    }

    /**
     * {@path m43}
     */
    fun setMediaLiveScoring(mediaLiveScoring: String?){
        putOptionalVal("m43", mediaLiveScoring)
    }

    /**
     * {@path m45}
     */
    fun setMediaAutoPlaySound(mediaAutoPlaySound: String?){
        putOptionalVal("m45", mediaAutoPlaySound)
    }

    /**
     * {@path m46}
     */
    fun setMediaVideoTypeDetail(mediaVideoTypeDetail: String?){
        putOptionalVal("m46", mediaVideoTypeDetail)
    }

    /**
     * {@path m47}
     */
    fun setMediaShowCode(mediaShowCode: String?){
        putOptionalVal("m47", mediaShowCode)
    }

    /**
     * {@path m48}
     */
    fun setMediaPlayLocation(mediaPlayLocation: String?){
        putOptionalVal("m48", mediaPlayLocation)
    }

    /**
     * {@path m53}
     */
    fun setMediaBingePlayCount(mediaBingePlayCount: Int){
        putOptionalVal("m53", mediaBingePlayCount)
    }

    /**
     * Every MediaBuilder, including those made by the factory and by Builder, gets the "media_"
     * base event name and HIGH priority.
     */
    init {
        baseEventName = "media_"
        priority = Priority.HIGH
    }

    /**
     * Factory method for a media builder
     *
     * @param eventName
     * @param mediaId
     * @param mediaContentLength
     * @param mediaCurrentPosition
     * @param playerName
     * @param playerType
     * @param playerVersion
     * @param mediaStartType
     * @return builder or null if issue with input parameters
     */
    companion object {
        /**
         * Required fields go through putVal, and any VisionException from them or from the session
         * calls is caught below. On failure the builder is discarded and null is returned rather
         * than a partly filled builder.
         */
        @JvmStatic
        fun createMediaBuilder(eventName: String?,
                               mediaId: String?,
                               mediaContentLength: Float,
                               mediaCurrentPosition: Float,
                               playerName: String?,
                               playerType: String?,
                               playerVersion: String?,
                               @MediaStartType mediaStartType: String?): MediaBuilder? {
            val builder = MediaBuilder()
            // Sits outside the try, so only the puts and session calls below can lead to the null
            // return.
            builder.setEventName(eventName)
            try {
                builder.putVal("m1", mediaId)
                builder.putVal("m6", mediaContentLength)
                builder.putVal("m7", mediaCurrentPosition)
                builder.putVal("m9", playerName)
                builder.putVal("m10", playerType)
                builder.putVal("m11", playerVersion)
                builder.putVal("m40", mediaStartType)
                // Needs m1 stored first, because builder.mediaId reads it back. The action session
                // is keyed by the media id, and the id retrieved on the next line becomes m12.
                VisionAnalytics.sharedAnalyticsManager().startActionSessionWithKey(builder.mediaId)
                builder.putVal("m12", VisionAnalytics.sharedAnalyticsManager().retrieveActionSessionWithKey(builder.mediaId))
                // Every builder made here starts with zero ad time spent.
                builder.mediaAdTimeSpent = 0F
            } catch (e: VisionException){
                // Logs the field names alongside the values passed in, then returns null to signal
                // invalid input to the caller.
                builder.logInvalidParameters(listOf("mediaId", "mediaContentLength",
                    "mediaCurrentPosition", "playerName", "playerType", "playerVersion", "mediaStartType", "mediaSessionId"),
                    listOf(mediaId, mediaContentLength, mediaCurrentPosition, playerName,
                        playerType, playerVersion, mediaStartType, VisionAnalytics.sharedAnalyticsManager().retrieveActionSessionWithKey(builder.mediaId)))
                return null
            }
            return builder
        }
    }

    /**
     * With SOURCE retention the annotation is dropped at compile time, so it only documents the
     * allowed values; any String is accepted at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class MediaStartType {
        companion object {
            const val AUTOSTART: String = "autostart"
            const val ENDCARD_CONTINUOUS: String = "endcard_continuous"
            const val MANUAL: String = "manual"
            /**
             * This is the raw string sent for this start type, colon included.
             */
            const val MANUAL_ENDCARD_CONTINUOUS: String = "manual:endcard_continuous"
        }
    }

    /**
     * Like MediaStartType, this is a source-only marker; its constants are single-letter codes.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class MediaAvailability {
        companion object {
            const val ON_DEMAND: String = "o"
            const val LIVE: String = "l"
            const val CONTENT_24_7: String = "t"
        }
    }

    /**
     * Fluent wrapper over one MediaBuilder. Every setter writes through to it immediately, while
     * the event name is held back until build.
     */
    class Builder
        /**
         * The media builder constructor.
         *
         * @param mediaId: The media id.
         */
        (mediaId: String) {

        // The factory returns null when any required put throws VisionException, and the !! turns
        // that into a NullPointerException. Constructing a Builder therefore either yields a
        // filled MediaBuilder or fails. The arguments are placeholders: empty event and player
        // names, zero length and position, null player type and version, and AUTOSTART.
        val mediaBuilder = createMediaBuilder("", mediaId, 0F, 0F, "", null, null, MediaStartType.AUTOSTART)!!
        var eventName: String? = null
        var customEventName: String? = null

        init {
            mediaBuilder.priority = Priority.HIGH
        }

        /**
         * Set a custom event name.
         *
         * @param customName: Custom name to set.
         * @return The current Builder.
         */
        fun setCustomName(customName: String): Builder {
            // Stored until build, where it takes precedence over any event name.
            this.customEventName = customName
            return this
        }

        /**
         * Set an event name.
         *
         * @param eventName The event name to set.
         * @return The current Builder.
         */
        fun setEventName(eventName: String): Builder {
            // Only stored here; it is applied in build and ignored when a custom name is also set.
            this.eventName = eventName
            return this
        }

        /**
         * Sets the media ID value.
         *
         * @param mediaId The media ID value.
         * @return The current builder.
         */
        fun setMediaId(mediaId: String): Builder {
            // Only replaces m1. The action session and m12 stay the ones started for the
            // constructor's media id, so a different id here does not start a new session.
            mediaBuilder.mediaId = mediaId
            return this
        }

        /**
         * Sets the media name.
         *
         * @param mediaName The media name.
         * @return The current builder.
         */
        fun setMediaName(mediaName: String): Builder {
            mediaBuilder.setMediaName(mediaName)
            return this
        }

        /**
         * Sets the media player version.
         *
         * @param mediaPlayerVersion The media player version.
         * @return The current builder.
         */
        fun setMediaPlayerVersion(mediaPlayerVersion: String): Builder {
            mediaBuilder.mediaPlayerVersion = mediaPlayerVersion
            return this
        }

        /**
         * Sets the media observed bitrate.
         *
         * @param observableBitrate The media observed bitrate.
         * @return The current builder.
         */
        fun setMediaObservedBitrate(observableBitrate: Long): Builder {
            mediaBuilder.setMediaObservedBitrate(observableBitrate)
            return this
        }

        /**
         * Sets the media content length.
         *
         * @param contentLength The media content length.
         * @return The current builder.
         */
        fun setMediaContentLength(contentLength: Float): Builder {
            mediaBuilder.setMediaContentLength(contentLength)
            return this
        }

        /**
         * Sets the media current position.
         *
         * @param currentPosition The media current position.
         * @return The current builder.
         */
        fun setMediaCurrentPosition(currentPosition: Float): Builder {
            mediaBuilder.setMediaCurrentPosition(currentPosition)
            return this
        }

        /**
         * Sets the media current chapter.
         *
         * @param currentChapter The media current chapter.
         * @return The current builder.
         */
        fun setMediaCurrentChapter(currentChapter: String): Builder {
            mediaBuilder.setMediaCurrentChapter(currentChapter)
            return this
        }

        /**
         * Sets the media player name.
         *
         * @param playerName The media player name.
         * @return The current builder.
         */
        fun setMediaPlayerName(playerName: String): Builder {
            mediaBuilder.mediaPlayerName = playerName
            return this
        }

        /**
         * Sets the media player type.
         *
         * @param playerType The media player type.
         * @return The current builder.
         */
        fun setMediaPlayerType(playerType: String): Builder {
            mediaBuilder.mediaPlayerType = playerType
            return this
        }

        /**
         * Sets the media session ID.
         *
         * @param sessionId The media session ID.
         * @return The current builder.
         */
        fun setMediaSessionId(sessionId: String): Builder {
            mediaBuilder.mediaSessionId = sessionId
            return this
        }

        /**
         * Sets the media video type.
         *
         * @param videoType The media video type.
         * @return The current builder.
         */
        fun setMediaVideoType(videoType: String): Builder {
            mediaBuilder.mediaVideoType = videoType
            return this
        }

        /**
         * Sets the media time spent.
         *
         * @param timeSpent The media time spent.
         * @return The current builder.
         */
        fun setMediaTimeSpent(timeSpent: Float): Builder {
            mediaBuilder.mediaTimeSpent = timeSpent
            return this
        }

        /**
         * Sets the media ad time spent.
         *
         * @param adTimeSpent The media ad time spent.
         * @return The current builder.
         */
        fun setMediaAdTimeSpent(adTimeSpent: Float): Builder {
            mediaBuilder.mediaAdTimeSpent = adTimeSpent
            return this
        }

        /**
         * Sets whether the media is live.
         *
         * @param isMediaLive Whether the media is live.
         * @return The current builder.
         */
        fun setMediaLive(isMediaLive: Boolean): Builder {
            mediaBuilder.setMediaLive(isMediaLive)
            return this
        }

        /**
         * Sets the media viewing mode.
         *
         * @param viewingMode The media viewing mode.
         * @return The current builder.
         */
        fun setMediaViewingMode(viewingMode: String): Builder {
            mediaBuilder.setMediaViewingMode(viewingMode)
            return this
        }

        /**
         * Sets the media channel.
         *
         * @param channel The media channel.
         * @return The current builder.
         */
        fun setMediaChannel(channel: String): Builder {
            mediaBuilder.setMediaChannel(channel)
            return this
        }

        /**
         * Sets the media air date.
         *
         * @param airDate The media air date.
         * @return The current builder.
         */
        fun setMediaAirDate(airDate: String): Builder {
            mediaBuilder.setMediaAirDate(airDate)
            return this
        }

        /**
         * Sets the media air time.
         *
         * @param airTime The media air time.
         * @return The current builder.
         */
        fun setMediaAirTime(airTime: String): Builder {
            mediaBuilder.setMediaAirTime(airTime)
            return this
        }

        /**
         * Sets the media airing ID.
         *
         * @param airingId The media airing ID.
         * @return The current builder.
         */
        fun setMediaAiringId(airingId: String): Builder {
            mediaBuilder.setMediaAiringId(airingId)
            return this
        }

        /**
         * Sets the media program code.
         *
         * @param programCode The media program code.
         * @return The current builder.
         */
        fun setMediaProgramCode(programCode: String): Builder {
            mediaBuilder.setMediaProgramCode(programCode)
            return this
        }

        /**
         * Sets the media start type.
         *
         * @param startType The media start type.
         * @return The current builder.
         */
        fun setMediaStartType(@MediaStartType startType: String): Builder {
            mediaBuilder.setMediaStartType(startType)
            return this
        }

        /**
         * Sets the media network name.
         *
         * @param networkName The media network name.
         * @return The current builder.
         */
        fun setMediaNetworkName(networkName: String): Builder {
            mediaBuilder.setMediaNetworkName(networkName)
            return this
        }

        /**
         * Sets whether the media is muted.
         *
         * @param isMute Whether the media is muted.
         * @return The current builder.
         */
        fun setMediaIsMute(isMute: Boolean): Builder {
            mediaBuilder.setMediaIsMute(isMute)
            return this
        }

        /**
         * Sets the media live scoring.
         *
         * @param liveScoring The media live scoring.
         * @return The current builder.
         */
        fun setMediaLiveScoring(liveScoring: String): Builder {
            mediaBuilder.setMediaLiveScoring(liveScoring)
            return this
        }

        /**
         * Sets the media auto play sound.
         *
         * @param autoPlaySound The media auto play sound.
         * @return The current builder.
         */
        fun setMediaAutoPlaySound(autoPlaySound: String): Builder {
            mediaBuilder.setMediaAutoPlaySound(autoPlaySound)
            return this
        }

        /**
         * Sets the media video type detail.
         *
         * @param videoTypeDetail The media video type detail.
         * @return The current builder.
         */
        fun setMediaVideoTypeDetail(videoTypeDetail: String): Builder {
            mediaBuilder.setMediaVideoTypeDetail(videoTypeDetail)
            return this
        }

        /**
         * Sets the media show code.
         *
         * @param showCode The media show code.
         * @return The current builder.
         */
        fun setMediaShowCode(showCode: String): Builder {
            mediaBuilder.setMediaShowCode(showCode)
            return this
        }

        /**
         * Sets the media play location.
         *
         * @param playLocation media play location.
         * @return The current builder.
         */
        fun setMediaPlayLocation(playLocation: String): Builder {
            mediaBuilder.setMediaPlayLocation(playLocation)
            return this
        }

        /**
         * Sets the media binge play count.
         *
         * @param bingePlayCount media binge play count.
         * @return The current builder.
         */
        fun setMediaBingePlayCount(bingePlayCount: Int): Builder {
            mediaBuilder.setMediaBingePlayCount(bingePlayCount)
            return this
        }

        /**
         * Builds the Media object.
         *
         * @return The built MediaBuilder object.
         */
        fun build(): MediaBuilder {
            // apply returns its non-null receiver, so the elvis branch runs only when no custom
            // name was set. A custom name wins over eventName, and if neither was set,
            // setEventName receives null.
            this.customEventName?.apply {
                mediaBuilder.setCustomName(this)
            } ?: mediaBuilder.setEventName(eventName)
            // Returns the same instance on every call, so setters called after build still change
            // a builder already handed out.
            return mediaBuilder
        }
    }
}
