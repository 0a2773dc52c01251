/*
 * Wraps one-time setup of the Comscore SDK and of the StreamingAnalytics instance that reports
 * playback. configure() must run first: it registers the publisher, starts the SDK and creates a
 * StreamingAnalytics whose listener copies each new state into status. Either initialize()
 * overload then builds content metadata and sets it on that instance, and the airing overload
 * skips data whose id matches currentAssetId. clear() drops the instance and resets the flags so
 * that a later configure() runs again.
 */
package com.solrotix.analytics.tracker.comscore.video.configuration

import android.content.Context
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.comscore.streaming.StreamingAnalytics
import com.solrotix.analytics.app.publisher.ComscoreConfigPublisherData
import com.solrotix.analytics.app.publisher.PlaybackPublisherData
import com.solrotix.analytics.event.video.AiringMetadata
import com.solrotix.analytics.event.video.VodMetadata
import com.solrotix.analytics.tracker.comscore.video.formatter.buildContentMetadata
import com.solrotix.logging.LogLevel
import com.solrotix.logging.Loggable
import com.solrotix.logging.isLoggableBuildType
import com.solrotix.logging.println
import java.util.concurrent.atomic.AtomicBoolean

private const val CS_UCFR = "cs_ucfr"

/**
 * Global configuration of Comscore.
 */
class ComscoreConfigurator(private val context: Context) : Loggable {

    internal var streamingAnalytics: StreamingAnalytics? = null
    internal var metadataSet = false
    /**
     * Guards configure(), so only the first call after construction or after clear() does any
     * work.
     */
    internal val configured = AtomicBoolean(false)
    internal var currentAssetId = ""
    /**
     * Last state reported by the StreamingAnalytics listener. It starts at 2, which state() labels
     * PLAYING, and keeps that value until the first callback.
     */
    internal var status = 2

    /**
     * Configures Comscore transport and {@link StreamingAnalytics} class needed for playback tracking.
     */
    internal fun configure(
        enabled: Boolean,
        comScoreId: String,
        comscoreConsent: String?,
        needsUserCompliance: Boolean
    ) {
        // getAndSet flips the flag atomically, so a repeated or concurrent call sees true and
        // returns at once.
        if (configured.getAndSet(true)) return
        if (isLoggableBuildType())
            println(LogLevel.DEBUG, loggingTag, "Configuring ComScore Analytics SDKs")
        // The publisher is added and the SDK started only when tracking is enabled and no
        // configuration exists yet for this id, so an id that is already registered is not added
        // again.
        if (enabled && Analytics.getConfiguration()
                .getPublisherConfiguration(comScoreId) == null
        ) {
            //Always initialize Comscore before starting the SDK.
            val labels: MutableMap<String, String> = HashMap()
            // The consent string becomes a persistent cs_ucfr label only when compliance is
            // required and the value is non-empty; otherwise the label map stays empty.
            if (needsUserCompliance && !comscoreConsent.isNullOrEmpty())
                labels[CS_UCFR] = comscoreConsent
            val config = PublisherConfiguration.Builder()
                .publisherId(comScoreId)
                .persistentLabels(labels)
                .build()
            Analytics.getConfiguration().addClient(config)
            Analytics.start(context)
        }
        // The StreamingAnalytics instance is created even when enabled is false, so initialize()
        // can still set metadata on it.
        streamingAnalytics = StreamingAnalytics().apply {
            //Attach a listener to the StreamingAnalytics class so we can observe the state of the playback tracker.
            addListener { oldState: Int, newState: Int, labels ->
                if (isLoggableBuildType()) {
                    println(LogLevel.INFO, loggingTag, "SDK: Listener: Old: [${state(oldState)}], New State: [${state(newState)}], Labels: $labels")
                }
                status = newState
            }
        }
    }

    /**
     * Maps a StreamingAnalytics state code to a readable name for debug logs only. Codes outside
     * -1..12 print as UNKNOWN followed by the number.
     */
    private fun state(state: Int): String {
        return when (state) {
            -1 -> "UNDEFINED"
            0 -> "IDLE"
            1 -> "PLAYBACK_NOT_STARTED"
            2 -> "PLAYING"
            3 -> "PAUSED"
            4 -> "BUFFERING_BEFORE_PLAYBACK"
            5 -> "BUFFERING_DURING_PLAYBACK"
            6 -> "BUFFERING_DURING_SEEKING"
            7 -> "BUFFERING_DURING_PAUSE"
            8 -> "SEEKING_BEFORE_PLAYBACK"
            9 -> "SEEKING_DURING_PLAYBACK"
            10 -> "SEEKING_DURING_BUFFERING"
            11 -> "SEEKING_DURING_PAUSE"
            12 -> "PAUSE_DURING_BUFFERING"
            else -> "UNKNOWN ($state)"
        }
    }

    /**
     * Builds content metadata from {@link AiringMetadata} and sets it on {@link StreamingAnalytics}
     *
     * @param comscoreConfigPublisherData Comscore configuration data
     * @param playbackPublisher Data from {@link PlaybackPublisherData}
     */
    fun initialize(
        comscoreConfigPublisherData: ComscoreConfigPublisherData,
        playbackPublisher: PlaybackPublisherData,
        airingMetadata: AiringMetadata
    ) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Initialize")
        }
        // A repeated airing id keeps the metadata already set and only logs. A null airingId never
        // equals the non-null currentAssetId and is stored as an empty string, so every null-id
        // airing rebuilds its metadata.
        val sameAssetId = (currentAssetId == airingMetadata.airingId)
        if (!sameAssetId) {
            val contentMetadata = buildContentMetadata(
                comscoreConfigPublisherData.platform,
                comscoreConfigPublisherData.appName,
                comscoreConfigPublisherData.id,
                airingMetadata,
                playbackPublisher
            )
            if (isLoggableBuildType()) {
                println(LogLevel.INFO, loggingTag, "SDK: setMetadata: $contentMetadata")
            }
            // Before configure or after clear, streamingAnalytics is null and no metadata is sent,
            // so neither the asset id nor metadataSet is recorded.
            streamingAnalytics?.let {
                currentAssetId = airingMetadata.airingId.orEmpty()
                it.setMetadata(contentMetadata)
                metadataSet = true
            }
        } else {
            if (isLoggableBuildType()) {
                println(
                    LogLevel.INFO,
                    loggingTag,
                    "New content id: ${airingMetadata.airingId} is the same as current: $currentAssetId"
                )
            }
        }
    }

    /**
     * Builds content metadata from {@link VodMetadata} and sets it on {@link StreamingAnalytics}
     *
     * @param comscoreConfigPublisherData Comscore configuration data
     * @param playbackPublisher Data from {@link PlaybackPublisherData}
     */
    fun initialize(
        comscoreConfigPublisherData: ComscoreConfigPublisherData,
        playbackPublisher: PlaybackPublisherData,
        vodMetadata: VodMetadata
    ) {
        if (isLoggableBuildType()) {
            println(LogLevel.DEBUG, loggingTag, "Initialize")
        }
        val contentMetadata = buildContentMetadata(
            comscoreConfigPublisherData.platform,
            comscoreConfigPublisherData.appName,
            comscoreConfigPublisherData.id,
            vodMetadata,
            playbackPublisher
        )
        if (isLoggableBuildType()) {
            println(LogLevel.INFO, loggingTag, "SDK: setMetadata: $contentMetadata")
        }
        // The VOD overload has no same-id check, so every call rebuilds and resends the metadata.
        currentAssetId = vodMetadata.id
        streamingAnalytics?.setMetadata(contentMetadata)
        metadataSet = true
    }

    /**
     * Resets the instance and flags for a fresh configure(). currentAssetId and status keep their
     * values, so after reconfiguring, an airing with the same id is still treated as already set.
     */
    fun clear() {
        streamingAnalytics = null
        metadataSet = false
        configured.set(false)
    }
}
