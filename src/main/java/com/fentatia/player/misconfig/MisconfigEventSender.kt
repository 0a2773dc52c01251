/*
 * Compares paired player settings and reports each property whose second value is set and differs
 * from the first as a misconfiguration event over the session socket.
 * checkAndReportInconsistencies runs every named pair through checkAndReportInconsistency, which
 * calls sendMisConfigEvent. That method drops repeats using an in-memory key set, builds a
 * MisConfigEvent with a timestamp and the device properties, and starts sendMisConfigSocketEvent.
 * sendMisConfigSocketEvent wraps the event in an EdgeEnvelope and sends it once the session
 * resolves. A mismatch is not sent again while its key stays in the shared set for the instance's
 * lifetime.
 */
package com.fentatia.player.misconfig

import com.fentatia.player.stream.config.DeviceProfile
import com.fentatia.player.stream.config.DeviceProperties
import com.fentatia.player.stream.config.StreamConfig
import com.fentatia.player.stream.config.StreamConfigStore
import com.fentatia.player.subtitle.TextRendererType
import com.fentatia.player.util.DateTimeFormatDefaults
import com.jalnovo.sdk.Session
import com.jalnovo.sdk.sockets.EdgeEnvelope
import com.squareup.moshi.Types
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Locale
import java.util.UUID
import kotlin.Pair
import timber.log.Timber

internal class MisconfigEventSender(
    private val isDebug: Boolean,
    private val sessionOnce: Single<Session>,
    private val deviceProfile: DeviceProfile,
    private val streamConfigStore: StreamConfigStore
) {

    /**
     * Keys join the property name and both values with no separator, and a key's presence
     * suppresses any further send for that mismatch.
     */
    val mismatchErrorCache = mutableSetOf<String>()
    /**
     * Read from the store on every access rather than stored, so each event carries the matched
     * rule indices current at report time.
     */
    private val streamConfig: StreamConfig
        get() = streamConfigStore.streamConfig()
    /**
     * Computed once at construction and attached unchanged to every event this instance builds.
     */
    private val deviceProperties: DeviceProperties = with(deviceProfile) {
        toDeviceProperties()
    }
    /**
     * Locale.ROOT keeps the lowercased market independent of the device's default locale, where
     * case rules can differ, for example the Turkish dotless i.
     */
    private val sourceString: String =
        "urn:dss:source:sdk:android:${deviceProfile.profileData.market.lowercase(Locale.ROOT)}:${deviceProfile.profileData.deviceType}"

    private companion object {
        @Deprecated("")
        const val MISMATCH_EVENT =
                "urn:dss:event:media:client:player:remote:config:misconfiguration"
        @Deprecated("")
        const val SCHEMA_URL =
                "https://schema-registry.example/event/media/client/player/misconfiguration.oas2.yaml"
    }

    /**
     * Each call gets a fresh random UUID. Nothing is sent until the returned Completable is
     * subscribed, and then only after sessionOnce emits a session.
     */
    fun sendMisConfigSocketEvent(data: MisConfigEvent): Completable = with(EdgeEnvelope(
            data,
            UUID.randomUUID(),
            MISMATCH_EVENT,
            SCHEMA_URL,
            sourceString
    )) {
        if (isDebug) {
            Timber.tag("MisConfigEventSender").d(this.toString())
        }
        sessionOnce.flatMapCompletable {
            // The generic payload type is lost at runtime, so Moshi needs
            // EdgeEnvelope<MisConfigEvent> spelled out to serialise the envelope's data field.
            val parameterizedType =
                    Types.newParameterizedType(
                            EdgeEnvelope::class.java,
                            MisConfigEvent::class.java
                    )
            // apply sets the subject on this same envelope and returns it, so the subject is set
            // just before serialisation.
            it.socketApi.sendMessage(
                    this.apply {
                                // Placeholders in braces are filled in by the SDK
                                this.subject =
                                        "sessionId={sdkSessionIdSubject}{profileIdSubject}"
                            },
                    parameterizedType
            )
        }
    }

    fun sendMisConfigEvent(
        mismatchedProperty: String,
        btmpValue: Any,
        clientValue: Any,
        matchedRulesIndicies: String
    ) {
        // For example, ("bandwidthFraction", 0.7, 0.8) gives the key "bandwidthFraction0.70.8".
        val mismatchCacheKey = "$mismatchedProperty$btmpValue$clientValue"

        // Inside with, this is the cache-hit Boolean. Every call is logged, cached ones with a
        // "[Cached]" prefix, and a hit returns before anything is sent.
        with(mismatchErrorCache.contains(mismatchCacheKey)) {
            Timber.d("${ if(this) "[Cached]" else ""} MisConfig Event $mismatchedProperty Btmp: $btmpValue client: $clientValue")
            if(this){ return }
        }
        // The key is recorded before sending, so a send that later fails is not retried for the
        // same mismatch.
        mismatchErrorCache.add(mismatchCacheKey)
        MisConfigEvent(
                DateTimeFormatDefaults.ISO_INSTANT_COLON.print(System.currentTimeMillis()),
                mismatchedProperty,
                btmpValue.toString(),
                clientValue.toString(),
                matchedRulesIndicies,
                deviceProperties
        ).apply {
            // Fire-and-forget: this returns before the send finishes. Errors are logged by
            // doOnError and then absorbed by the empty error handler.
            sendMisConfigSocketEvent(this)
                    .doOnError {
                        Timber.e(it)
                    }
                    .subscribe({}, {})
        }
    }

    /**
     * Each pair holds a first value that may be null and a non-null second value. Every pair is
     * checked independently under its reported property name.
     */
    fun checkAndReportInconsistencies(
        textRendererType: Pair<TextRendererType?, TextRendererType>,
        tunneledPlayback: Pair<Boolean?, Boolean>,
        connectTimeoutMs: Pair<Long?, Long>,
        readTimeoutMs: Pair<Long?, Long>,
        writeTimeoutMs: Pair<Long?, Long>,
        completionTimeoutMs: Pair<Long?, Long>,
        minDurationForQualityIncreaseMs: Pair<Int?, Int>,
        bitrateHistoryDurationMs: Pair<Int?, Int>,
        minDurationToRetainAfterDiscardMs: Pair<Int?, Int>,
        bandwidthFraction: Pair<Float?, Float>,
        minTimeBetweenBufferReevaluationMs: Pair<Long?, Long>,
        hdcpFailureRetryLimit: Pair<Int?, Int>,
        recoverableHDCPErrorRetryTimeout: Pair<Long?, Long>,
        decoderFailureRetryLimit: Pair<Int?, Int>,
        decoderRetryDelayMs: Pair<Long?, Long>,
        revertPlaybackQualityRestrictionsDelayMs: Pair<Long?, Long>,
        sessionRestartTimeoutRetryLimit: Pair<Int?, Int>
    ) {
        checkAndReportInconsistency(textRendererType, "textRendererType")
        checkAndReportInconsistency(tunneledPlayback, "tunneledPlayback")
        checkAndReportInconsistency(connectTimeoutMs, "connectTimeoutMs")
        checkAndReportInconsistency(readTimeoutMs, "readTimeoutMs")
        checkAndReportInconsistency(writeTimeoutMs, "writeTimeoutMs")
        checkAndReportInconsistency(completionTimeoutMs, "completionTimeoutMs")
        checkAndReportInconsistency(minDurationForQualityIncreaseMs, "minDurationForQualityIncreaseMs")
        checkAndReportInconsistency(bitrateHistoryDurationMs, "bitrateHistoryDurationMs")
        checkAndReportInconsistency(minDurationToRetainAfterDiscardMs, "minDurationToRetainAfterDiscardMs")
        checkAndReportInconsistency(bandwidthFraction, "bandwidthFraction")
        checkAndReportInconsistency(minTimeBetweenBufferReevaluationMs, "minTimeBetweenBufferReevaluationMs")
        checkAndReportInconsistency(hdcpFailureRetryLimit, "HDCPFailureRetryLimit")
        checkAndReportInconsistency(recoverableHDCPErrorRetryTimeout, "recoverableHDCPErrorRetryTimeout")
        checkAndReportInconsistency(decoderFailureRetryLimit, "decoderFailureRetryLimit")
        checkAndReportInconsistency(decoderRetryDelayMs, "decoderRetryDelayMs")
        checkAndReportInconsistency(revertPlaybackQualityRestrictionsDelayMs, "revertPlaybackQualityRestrictionsDelayMs")
        checkAndReportInconsistency(sessionRestartTimeoutRetryLimit, "sessionRestartTimeoutRetryLimit")
    }

    private fun checkAndReportInconsistency(check: Pair<Any?, Any?>, mismatchedProperty: String) {
        // Reports only when second is non-null and differs from first by equals. (null, 5) reports
        // "not set" against 5, while (5, 5) and (3, null) report nothing.
        if ((check.first == null && check.second != null)
                || (check.second != null && check.first != check.second))
            // Null values are sent as "not set", and missing rule indices as "no config".
            sendMisConfigEvent(
                    mismatchedProperty,
                    check.first ?: "not set",
                    check.second ?: "not set",
                    streamConfig.matchedRulesIndices?.toString() ?: "no config"
            )
    }
}
