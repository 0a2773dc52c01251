/*
 * JSON model of subtitle state: visibility is required, while the playlist subtitle language and
 * name may be null.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdSubtitleData(val subtitleVisibility: Boolean,
                                   val playlistSubtitleLanguage: String?,
                                   val playlistSubtitleName: String?)
