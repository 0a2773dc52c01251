/*
 * Declares the intent builders that screens need, and provides helpers that attach stream picker
 * arguments to an intent. Each public updateStreamPickerIntent overload packs its arguments into
 * one StreamPickerData and hands it to the private overload. That overload stores it as a single
 * extra under EXTRA_STREAM_PICKER_DATA, so the receiving screen reads one object rather than
 * separate keys.
 */
package com.solrotix.androidtv.ui.navigation

import android.content.Context
import android.content.Intent
import com.solrotix.data.player.StreamPickerData
import com.solrotix.data.player.StreamPickerError

/**
 * Defines intent creation functions for common targets.
 */
interface NavigationUtils {
    fun startLoginGuidanceActivity(context: Context)
    fun buildAffiliateLoginIntent(context: Context): Intent
    fun buildPageControllerIntent(context: Context, initialTab: String? = null): Intent
    fun buildStreamPickerIntent(context: Context): Intent
}

fun updateStreamPickerIntent(
    streamPickerIntent: Intent,
    pickerUrl: String,
    backgroundImageUrl: String,
    streamId: String?,
    error: StreamPickerError?,
    analyticsProgramData: String?
) {
    // Requires non-null picker and background URLs; streamId and error are passed by position, and
    // the sixth constructor argument is explicitly null.
    val streamPickerData = StreamPickerData(
        pickerUrl,
        backgroundImageUrl,
        analyticsProgramData,
        streamId,
        error,
        null
    )

    updateStreamPickerIntent(streamPickerIntent, streamPickerData)
}

fun updateStreamPickerIntent(
    parentBucketId: String,
    streamPickerIntent: Intent,
    pickerUrl: String?,
    backgroundImageUrl: String?,
    analyticsProgramData: String?,
    returnIntent: android.content.Intent?
) {
    // Named arguments set returnIntent and parentBucketId; any constructor parameter not passed
    // keeps its default.
    val streamPickerData = StreamPickerData(
        pickerUrl,
        backgroundImageUrl,
        analyticsProgramData,
        returnIntent = returnIntent,
        parentBucketId = parentBucketId
    )

    updateStreamPickerIntent(streamPickerIntent, streamPickerData)
}

fun updateStreamPickerIntent(
    streamPickerIntent: Intent,
    pickerUrl: String?,
    backgroundImageUrl: String?,
    analyticsProgramData: String?,
    returnIntent: android.content.Intent?
) {
    val streamPickerData = StreamPickerData(
        pickerUrl,
        backgroundImageUrl,
        analyticsProgramData,
        returnIntent = returnIntent
    )

    updateStreamPickerIntent(streamPickerIntent, streamPickerData)
}

private fun updateStreamPickerIntent(
    streamPickerIntent: Intent,
    streamPickerData: StreamPickerData,
) {
    // putExtra replaces any value already stored under this key, so a second update on the same
    // intent overwrites the first.
    streamPickerIntent.putExtra(EXTRA_STREAM_PICKER_DATA, streamPickerData)
}


const val EXTRA_STREAM_PICKER_DATA = "extra_stream_picker_data"
const val NAV_METHOD_PLAYBACK_ATTEMPT = "Playback Attempt"
const val EXTRA_INITIAL_PAGE_ID = "extra_initial_page_id"
