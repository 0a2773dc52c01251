/*
 * Converts error reasons to and from JSON through Moshi. Reading builds a DeserializedErrorReason
 * from the code, description and data members, and writing emits only code and description.
 */
package com.jalnovo.sdk.service

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson

class ErrorReasonAdapter(private val moshi: Moshi) : JsonAdapter<ErrorReason>() {
    private val options = JsonReader.Options.of("code", "description", "data")
    private val elementAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java)

    @FromJson
    override fun fromJson(reader: JsonReader): ErrorReason? {
        var code: String? = null
        var description: String? = null
        var data: Map<String, Any>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the member's index in options (0 code, 1 description, 2 data), or
            // -1 for any other name, which is then skipped together with its value.
            when (reader.selectName(options)) {
                0 -> code = reader.nextString()
                // A JSON null is consumed with nextNull, because nextString would throw on it.
                1 -> description = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.nextString()
                // data that is not an object or fails to parse is dropped
                2 -> data = try {
                    elementAdapter.fromJson(reader) as? Map<String, Any>
                } catch (e: Throwable) {
                    null
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An object with no code yields null instead of a reason; for example, {"description":"x"}
        // returns null.
        return code?.let { DeserializedErrorReason(it, description, data) }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: ErrorReason?) {
        writer.beginObject()

        // A null value still writes an empty object, and data is never written, so a round trip
        // drops it.
        value?.run {
            writer.name("code")
            writer.value(code)

            writer.name("description")
            writer.value(description)
        }

        writer.endObject()
    }
}
