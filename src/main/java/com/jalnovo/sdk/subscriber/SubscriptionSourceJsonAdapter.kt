/*
 * Reads and writes SubscriptionSource as a JSON object through Moshi. fromJson gathers the four
 * keys into nullable locals in any order, skips unknown keys, and checks the three required
 * strings only after the object closes. toJson writes the four keys in a fixed order.
 */
package com.jalnovo.sdk.subscriber

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscriptionSourceJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionSource>() {
    /**
     * Branch numbers in fromJson are indexes into this list; "sourceRef" is 2.
     */
    private val options = JsonReader.Options.of("sourceType", "sourceProvider", "sourceRef", "subType")

    /**
     * One adapter is shared by all three required strings; "sourceType" only names the field in
     * lookup errors.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "sourceType")
    private val nullableSourceSubTypeAdapter =
        moshi.adapter<SourceSubType?>(SourceSubType::class.java, emptySet(), "subType")

    /**
     * The capacity of 40 is the length of "GeneratedJsonAdapter(SubscriptionSource)": 21 + 18 + 1.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SubscriptionSource").append(')')
    }

    override fun fromJson(reader: JsonReader): SubscriptionSource {
        reader.beginObject()
        var sourceType: String? = null
        var sourceProvider: String? = null
        var sourceRef: String? = null
        var subType: SourceSubType? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails immediately, while a missing key is only caught after
                // endObject.
                0 -> sourceType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceType", "sourceType", reader)
                1 -> sourceProvider = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceProvider", "sourceProvider", reader)
                2 -> sourceRef = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceRef", "sourceRef", reader)
                // subType accepts null and may be absent without any error.
                3 -> subType = nullableSourceSubTypeAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // The first required field that is missing throws missingProperty, so sourceType is
        // reported before sourceProvider.
        return SubscriptionSource(
            sourceType = sourceType ?: throw Util.missingProperty("sourceType", "sourceType", reader),
            sourceProvider = sourceProvider ?: throw Util.missingProperty("sourceProvider", "sourceProvider", reader),
            sourceRef = sourceRef ?: throw Util.missingProperty("sourceRef", "sourceRef", reader),
            subType = subType,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionSource?) {
        // A null value fails here; a caller that needs to write null must wrap the adapter with
        // nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("sourceType"); stringAdapter.toJson(writer, value_.sourceType)
        writer.name("sourceProvider"); stringAdapter.toJson(writer, value_.sourceProvider)
        writer.name("sourceRef"); stringAdapter.toJson(writer, value_.sourceRef)
        writer.name("subType"); nullableSourceSubTypeAdapter.toJson(writer, value_.subType)
        writer.endObject()
    }
}
