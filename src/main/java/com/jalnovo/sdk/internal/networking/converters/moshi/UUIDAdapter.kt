package com.jalnovo.sdk.internal.networking.converters.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.UUID

/**
 * Reads and writes a [UUID] as its canonical string form.
 */
internal class UUIDAdapter {

    @FromJson
    fun deserialize(json: String): UUID = UUID.fromString(json)

    @ToJson
    fun serialize(src: UUID): String = src.toString()
}
