/*
 * Holds a playlist's audio channel count, codec, language and name, with a Moshi-generated JSON
 * adapter.
 */
package com.jalvivik.androidmediaplugin.qoe.ads.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdAudioData(val playlistAudioChannels: Int,
                       val playlistAudioCodec: String,
                       val playlistAudioLanguage: String,
                       val playlistAudioName: String)
