/*
 * Converts FlexResponseMetadata to and from JSON with Moshi, handling its single configurationId
 * field. Unlike the nullable fields elsewhere, a JSON null for this key is rejected. An absent key
 * falls through to a cached default-argument constructor found by reflection, which supplies the
 * declared default. toJson writes the field unconditionally.
 */
package com.jalnovo.sdk.flex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@SuppressWarnings("Filename")
class FlexResponseMetadataJsonAdapter(moshi: Moshi) : JsonAdapter<FlexResponseMetadata>() {

    @Volatile
    private var constructorRef: Constructor<FlexResponseMetadata>? = null

    private val options = JsonReader.Options.of("configurationId")

    /**
     * Non-null adapter: the field is a non-null String, so nulls must not pass through.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "configurationId")

    override fun fromJson(reader: JsonReader): FlexResponseMetadata? {
        var configurationId: String? = null
        // Each bit that is still set marks a property absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A literal null throws a JsonDataException that names the field and the
                    // reader's path.
                    configurationId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("configurationId", "configurationId", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The key was seen: -1 with bit 0 cleared is -2, and configurationId must then be
        // non-null. An empty object leaves the mask at -1.
        if (mask0 == -2) {
            return FlexResponseMetadata(
                configurationId!!
            )
        }
        // Missing properties take their defaults through the synthetic constructor.
        val localConstructor: Constructor<FlexResponseMetadata> = this.constructorRef
            ?: FlexResponseMetadata::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask is -1 here, so the constructor uses the declared default and ignores the null
        // passed for configurationId.
        return localConstructor.newInstance(configurationId, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: FlexResponseMetadata?) {
        value_?:throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("configurationId")
        stringAdapter.toJson(writer, value_.configurationId)
        writer.endObject()
    }

    override fun toString(): String {
        return (
            "GeneratedJsonAdapter(" + "FlexResponseMetadata" + ")"
            )
    }
}
