/*
 * Reads decimals from JSON strings or numbers through their text, so no digits pass through a
 * double. Every other token is skipped and any parse failure yields zero: "abc" and true both read
 * as 0.
 */
package com.jalnovo.sdk.internal.networking.converters.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.math.BigDecimal

internal class MoshiBigDecimalAdapter : JsonAdapter<BigDecimal>() {
    @FromJson
    override fun fromJson(reader: JsonReader): BigDecimal? = try {
        when (reader.peek()) {
            JsonReader.Token.STRING, JsonReader.Token.NUMBER -> BigDecimal(reader.nextString())
            else -> {
                reader.skipValue()
                BigDecimal.ZERO
            }
        }
    } catch (e: Exception) {
        BigDecimal.ZERO
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: BigDecimal?) {
        writer.value(value)
    }
}
