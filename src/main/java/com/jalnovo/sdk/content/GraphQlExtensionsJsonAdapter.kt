/*
 * Reads and writes GraphQlExtensions as a JSON object with one recognised key, "sdk", and hands
 * its value to the adapter Moshi supplies for GraphQlSDKExtension. Unknown keys are skipped on
 * read.
 */
package com.jalnovo.sdk.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class GraphQlExtensionsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GraphQlExtensions>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sdk")

    private val nullableGraphQlSDKExtensionAdapter: JsonAdapter<GraphQlSDKExtension?> =
        moshi.adapter(GraphQlSDKExtension::class.java, emptySet(), "sdk")

    public override fun fromJson(reader: JsonReader): GraphQlExtensions {
        var sdk: GraphQlSDKExtension? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields 0 for "sdk" and -1 for any other name; a missing or explicit null
            // "sdk" leaves the field null.
            when (reader.selectName(options)) {
                0 -> sdk = nullableGraphQlSDKExtensionAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GraphQlExtensions(
            sdk = sdk,
        )
    }

    public override fun toJson(writer: JsonWriter, value_: GraphQlExtensions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sdk")
        nullableGraphQlSDKExtensionAdapter.toJson(writer, value_.sdk)
        writer.endObject()
    }

    /**
     * Capacity 39 matches the built text exactly: 21 characters of prefix, 17 of class name and
     * the closing parenthesis.
     */
    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("GraphQlExtensions").append(')')
    }
}
