/*
 * Converts SourceSubType to and from its plain JSON string through Moshi's annotated adapter
 * methods.
 */
package com.jalnovo.sdk.subscriber

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * [JsonAdapter] for [SourceSubType].
 */
internal class SourceSubTypeAdapter {

    @ToJson
    fun serialize(value: SourceSubType) = value.value

    @FromJson
    fun deserialize(value: String) = SourceSubType(value)
}
