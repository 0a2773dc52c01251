/*
 * Provides the shared vocabulary and helpers for building video analytics metadata maps: key and
 * value constants, display formatters, and functions that parse UTC timestamps and turn
 * milliseconds into seconds. Formatters in the package write entries through the update extension,
 * which drops null or empty values so absent data never becomes a key. getDateFromString and
 * getTimeDifference both depend on getSimpleDateFormat, which picks a pattern from string length
 * alone. baseMetaData is built once, when the file's top-level properties are initialized.
 */
package com.solrotix.analytics.tracker.adobe.formatter

import android.os.Build
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

private const val DATE_FORMAT_NO_MILLI = "yyyy-MM-dd'T'HH:mm:ss'Z'"
private const val DATE_FORMAT_WITH_MILLI = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
/**
 * Character count of a timestamp such as "2020-02-10T11:50:01.134Z". getSimpleDateFormat chooses a
 * pattern by comparing against these lengths, not by inspecting the content.
 */
private const val DATE_FORMAT_WITH_MILLI_STRING_LENGTH = 24
private const val DATE_FORMAT_NO_MILLI_STRING_LENGTH = 20
/**
 * getTimeDifference returns this when parsing throws, so callers get a negative value instead of
 * an exception.
 */
private const val DEFAULT_TIME_DIFFERENCE = -1.0

const val VARIABLE_VALUE_CONTENT_TYPE = "Video"
const val VARIABLE_VALUE_VIDEO_TYPE_VOD = "VOD"
const val VARIABLE_VALUE_NO = "No"
const val VARIABLE_VALUE_YES = "Yes"
const val VARIABLE_VALUE_NO_LC = "no"
const val VARIABLE_VALUE_YES_LC = "yes"
const val VARIABLE_VALUE_N = "n"
const val VARIABLE_VALUE_Y = "y"
const val VARIABLE_VALUE_NOT_APPLICABLE = "Not Applicable"
const val VARIABLE_VALUE_NO_LEAGUE = "No League"
const val VARIABLE_VALUE_NO_SPORT = "No Sport"
const val VARIABLE_VALUE_UNKNOWN = "Unknown"
const val VARIABLE_NAME_AIRING_ID = "AiringId"
const val VARIABLE_NAME_SPORT_CODE = "SportCode"
const val VARIABLE_NAME_CONTENT_TYPE = "ContentType"
const val VARIABLE_NAME_VIDEO_TYPE = "VideoType"
const val VARIABLE_NAME_AD_ID = "adid"
const val VARIABLE_NAME_CONTENT_DURATION = "ContentDuration"
const val VARIABLE_NAME_SEGMENT = "Segment"
const val VARIABLE_NAME_IS_FULL_EPISODE = "isfullepisode"
const val VARIABLE_NAME_AIR_DATE = "AirDate"
const val VARIABLE_NAME_AIR_TIME = "AirTime"
const val VARIABLE_NAME_PROGRAM_CODE = "ProgramCode"
const val VARIABLE_NAME_SPORT = "Sport"
const val VARIABLE_NAME_LEAGUE = "League"
const val VARIABLE_NAME_LANGUAGE = "Language"
const val VARIABLE_NAME_EDITION = "Edition"
const val VARIABLE_NAME_CMS_ID = "CMSID"
const val VARIABLE_NAME_START_TYPE = "StartType"
const val VARIABLE_NAME_PLAYER_ORIENTATION = "PlayerOrientation"
const val VARIABLE_NAME_CHROMECAST = "IsChromecasting"
const val VARIABLE_NAME_PLAY_LOCATION = "PlayLocation"
const val VARIABLE_NAME_PLAYER_NAME = "PlayerName"
const val VARIABLE_NAME_APP_ID = "AppID"
const val VARIABLE_NAME_USER_AGENT = "UserAgent"
const val VARIABLE_NAME_OS_VERSION = "OsVersion"
const val VARIABLE_NAME_TVEAUTHENTICATED = "tveauthenticated"
const val VARIABLE_NAME_ISPTVEAUTHENTICATED = "isptveauthenticated"
const val VARIABLE_NAME_SSOTVEAUTHENTICATED = "ssotveauthenticated"
const val VARIABLE_NAME_AUTHENTICATION_STATUS = "AuthenticationStatus"
const val VARIABLE_NAME_LAST_MODIFIED_DATE = "DateLastModified"
const val VARIABLE_NAME_ACCESS_METHOD = "AccessMethod"
const val VARIABLE_NAME_CLOSED_CAPTIONING = "ClosedCaptioning"
const val VARIABLE_NAME_PREROLL = "PreRoll"
const val VARIABLE_NAME_SCREEN = "Screen"
const val VARIABLE_NAME_END_CARD_TIME_REMAINING = "VideoEndCardTimeRemaining"
const val VARIABLE_NAME_TILE_PLACEMENT = "TilePlacement"
const val VARIABLE_NAME_PUBLISH_DATE = "PublishDate"
const val VARIABLE_NAME_PUBLISH_TIME = "PublishTime"
const val VARIABLE_NAME_REFERRING_APP = "ReferringApp"
const val VARIABLE_NAME_EXPIRATION_DATE = "ExpirationDate"
const val VARIABLE_NAME_VIDEO_TYPE_DETAIL = "VideoTypeDetail"
const val VARIABLE_NAME_SWID = "SWID"
const val VARIABLE_NAME_AFFILIATE_ID = "AffiliateID"
const val VARIABLE_NAME_AFFILIATE_NAME = "AffiliateName"
const val VARIABLE_NAME_AFFILIATE_NAME_CAMEL = "affiliateName"
const val VARIABLE_NAME_SHOW_CODE = "ShowCode"
const val VARIABLE_NAME_PLAYBACK_OPTION = "playbackoption"
const val VARIABLE_NAME_VIDEO_PLAYLIST = "VideoPlaylist"
const val VARIABLE_NAME_IS_STUDIO="IsStudio"
const val VALUE_YES = "yes"
const val VALUE_NO = "no"

const val AUTHENTICATED_ESPN = "Authenticated - ESPN"
const val AUTHENTICATED_ISP = "Authenticated - ISP"

/**
 * May be null when the property is unset; update then leaves UserAgent out of baseMetaData.
 */
val VARIABLE_VALUE_USER_AGENT: String? = System.getProperty("http.agent")
val VARIABLE_VALUE_OS_VERSION: String = Build.VERSION.RELEASE ?: "UNIT TEST"

/**
 * These formatters set no time zone, so they render in the device's default zone. sAirDateFormat
 * produces a weekday, a month name and a two-digit day.
 */
val sAirDateFormat = SimpleDateFormat("EEEE, MMMM dd", Locale.US)
val sPublishDateFormat = SimpleDateFormat("MM/d/yyyy", Locale.US)
val sPublishTimeFormat = SimpleDateFormat("HH:mm:ss", Locale.US)

// region Helpers

/**
 * Update key value for meta map
 */
fun MutableMap<String, String>.update(key:String, value:String?) {
    // Leaves any earlier entry intact when the new value is null or empty, so callers can pass
    // optional fields unchecked.
    if (!value.isNullOrEmpty()) {
        this[key] = value
    }
}

/**
 * Convert string date time to date object
 *
 * Formats:
 * 1) "2020-02-10T11:50:01Z"
 * 2) "2020-02-10T11:50:01.134Z"
 */
fun getDateFromString(dateTime: String?): Date? {
    // Null, empty, or any length other than 20 or 24 yields no format, so the result is null
    // without a parse attempt.
    val simpleDateFormat = getSimpleDateFormat(dateTime) ?: return null

    // A string of the right length that still fails the pattern throws ParseException, which
    // runCatching turns into null.
    return runCatching { dateTime?.let { simpleDateFormat.parse(it) } }.getOrNull()
}

/**
 * Get simple date format instance for given date
 */
private fun getSimpleDateFormat(dateTime: String?) = if (dateTime.isNullOrEmpty()) {
    null
} else {
    when (dateTime.length) {
        // 2020-02-10T22:00:00Z
        DATE_FORMAT_NO_MILLI_STRING_LENGTH -> {
            SimpleDateFormat(DATE_FORMAT_NO_MILLI, Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
        }

        //2020-02-10T22:00:00.134Z
        DATE_FORMAT_WITH_MILLI_STRING_LENGTH -> {
            SimpleDateFormat(DATE_FORMAT_WITH_MILLI, Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
        }

        // unknown
        else -> {
            null
        }
    }
}

/**
 * Get differnce between start and end date time string in seconds
 */
fun getTimeDifference(startTime: String, endTime: String?): Double {
    return try {
        val simpleDateFormatStart = getSimpleDateFormat(startTime)
        val simpleDateFormatEnd = getSimpleDateFormat(endTime)

        // A start of unrecognised length falls back to the current time, giving a difference near
        // zero rather than an error.
        val startDate = simpleDateFormatStart?.parse(startTime) ?: Date()
        // A null or unrecognised end also becomes now, which is how callers get the seconds
        // elapsed since a start. toString only runs when a format was found, so endTime is
        // non-null there.
        val endDate = simpleDateFormatEnd?.parse(endTime.toString()) ?: Date()

        val diff: Long = endDate.time - startDate.time

        // The conversion truncates toward zero, e.g. 125999 ms gives 125.0; a start in the future
        // gives a negative result.
        TimeUnit.SECONDS.convert(diff, TimeUnit.MILLISECONDS).toDouble()
    } catch (error: Throwable) {
        DEFAULT_TIME_DIFFERENCE
    }
}

/**
 * Get content duration in seconds
 */
fun getContentDuration(duration:Long?):Double {
    // Null counts as zero, and the conversion truncates, so 90500 ms gives 90.0.
    val durationSeconds = TimeUnit.SECONDS.convert(duration ?: 0, TimeUnit.MILLISECONDS)
    return durationSeconds.toDouble()
}

// endregion

// region Base Meta Data

val baseMetaData: Map<String, String> = buildMap {
    // Content type is always present; user agent and OS version are added only when non-empty.
    update(VARIABLE_NAME_CONTENT_TYPE, VARIABLE_VALUE_CONTENT_TYPE)
    update(VARIABLE_NAME_USER_AGENT, VARIABLE_VALUE_USER_AGENT)
    update(VARIABLE_NAME_OS_VERSION, VARIABLE_VALUE_OS_VERSION)
}

// endregion
