/*
 * Builds small Comscore label values and clip maps: a VOD publish date parsed from text, the c4
 * origin string, the c6 sport and league string, and base clip maps. It also holds the
 * null-or-empty string helpers these use.
 */
package com.solrotix.analytics.tracker.comscore.video.configuration

import com.solrotix.analytics.event.video.AiringMetadata
import com.solrotix.analytics.event.video.VodMetadata
import com.solrotix.analytics.tracker.comscore.video.formatter.getCalendarFromString
import java.time.LocalDate

fun getOriginalPublishDate(vodAMetadata: VodMetadata): LocalDate? =
    getCalendarFromString(vodAMetadata.originalPublishDate)

fun getC4(
    canDirectAuth: Boolean,
    platform: String?,
    appName: String
): String =
    buildString {
        // For appName "App", canDirectAuth false and platform "tv", the result is "App - " +
        // CONTENT_ORIGIN_NO_AUTH + " - tv". A null or empty platform drops the last part.
        append(appName)
        append(" - ")
        append(if (canDirectAuth) CONTENT_ORIGIN_AUTH else CONTENT_ORIGIN_NO_AUTH)
        if (!platform.isNullOrEmpty()) {
            append(" - ")
            append(platform)
        }
    }

fun getC6(
    sportName: String?,
    leagueName: String?,
    programCode: String? = null
): String {
    // Sport wins over league, and league over program code. ("Soccer", "MLS") gives "Soccer/MLS"
    // and (null, "NBA") gives "NBA". Any result left empty, including an empty programCode,
    // becomes NULL_VALUE.
    val sport = when {
        sportName.isNotNullOrEmpty() -> sportName + if (leagueName.isNotNullOrEmpty()) "/$leagueName" else ""
        leagueName.isNotNullOrEmpty() -> leagueName.orEmpty()
        programCode != null -> programCode
        else -> ""
    }
    return sport.ifNullOrEmpty { NULL_VALUE }
}

fun buildClipMap(
    comScoreId: String,
    airing: AiringMetadata
): Map<String, String> {
    val clipMap = mutableMapOf<String, String>()
    clipMap["ns_st_cn"] = CLIP_NUMBER_VALUE
    clipMap["ns_st_ti"] = NULL_VALUE
    // Only live airings get ns_st_li set to "1".
    if (airing.live) {
        clipMap["ns_st_li"] = "1"
    }
    clipMap["c2"] = comScoreId
    return clipMap.toMap()
}

fun buildClipMap(
    comScoreId: String
): Map<String, String> {
    val clipMap = mutableMapOf<String, String>()
    clipMap["ns_st_cn"] = CLIP_NUMBER_VALUE
    clipMap["ns_st_ti"] = NULL_VALUE
    clipMap["c2"] = comScoreId
    return clipMap.toMap()
}

fun String?.ifNullOrEmpty(defaultValue: () -> String): String = if (this.isNullOrEmpty()) defaultValue() else this
fun String?.isNotNullOrEmpty() = !isNullOrEmpty()
