/*
 * Pairs an ad playback error with an optional message for JSON.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdErrorData(val errorName: AdPlaybackError,
                       val errorMessage: String?)
