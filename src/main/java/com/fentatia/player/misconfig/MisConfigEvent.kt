/*
 * Holds one mismatch record, five strings plus device properties, for Moshi to serialize; @Keep
 * stops shrinking from removing or renaming it.
 */
package com.fentatia.player.misconfig

import androidx.annotation.Keep
import com.fentatia.player.stream.config.DeviceProperties
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MisConfigEvent (
    val timeStamp: String,
    val mismatchedProperty: String,
    val btmpProperty: String,
    val clientProperty: String,
    val btmpMatchedIndicies: String,
    val deviceProperties: DeviceProperties
)
