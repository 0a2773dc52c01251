/*
 * JSON model of two required ad startup timing integers, with no defaults.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AdStartupData(val startTimestamp: Int,
                                  val requestDuration: Int)
