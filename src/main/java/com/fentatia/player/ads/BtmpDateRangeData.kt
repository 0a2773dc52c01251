/*
 * Gathers HLS interstitial date ranges and a program start time across add calls until clear
 * resets both. The first add fixes programDateTime and also gives the parser its manifest start in
 * milliseconds. toPair hands both values on together.
 */
package com.fentatia.player.ads

import androidx.media3.common.util.Util
import com.fentatia.player.daterange.HlsDateRangeParser
import com.fentatia.player.daterange.isDateRange
import com.jalvivik.androidmediaplugin.data.DateRange
import org.joda.time.DateTime
import timber.log.Timber

class BtmpDateRangeData(private val dateRangeParser: HlsDateRangeParser) {
    var programDateTime: DateTime? = null
        private set

    val ampDateRanges = mutableSetOf<DateRange>()

    fun add(startTimeUs: Long, tags: List<String>) {
        // Only the first call after construction or clear sets the start, and later startTimeUs
        // values are ignored; for example, 1_500_000 µs becomes 1500 ms.
        if (programDateTime == null) {
            programDateTime = Util.usToMs(startTimeUs).also {
                dateRangeParser.setManifestStartTimeMs(it)
            }.let {
                DateTime(it)
            }
        }
        val interstitialTags = tags.filter { it.isInterstitialDateRange() }
        Timber.tag("BtmpAds").d("interstitialTags : ${interstitialTags.size}")
        // Tags the parser returns null for are dropped, and since the target is a set, duplicate
        // ranges collapse.
        interstitialTags.mapNotNull {
            dateRangeParser.parse(it)
        }.map {
            DateRange(id = it.id, map = it.attributes)
        }.also {
            ampDateRanges.addAll(it)
        }
    }

    /**
     * With no add since the last clear, the time falls back to the moment of the call, so two
     * calls can return different start times.
     */
    fun toPair() =
        programDateTime?.let { Pair(it, ampDateRanges.toList()) } ?: Pair(DateTime.now(), ampDateRanges.toList())

    fun clear() {
        programDateTime = null
        ampDateRanges.clear()
    }

    /**
     * The CLASS attribute must match this exact quoted text, so differently spaced or quoted
     * values are not counted.
     */
    private fun String.isInterstitialDateRange(): Boolean =
        isDateRange && contains("CLASS=\"com.apple.hls.interstitial\"")
}
