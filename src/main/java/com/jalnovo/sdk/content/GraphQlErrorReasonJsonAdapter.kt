/*
 * Reads and writes GraphQlErrorReason as a JSON object with the keys code, description,
 * errorLocations, path and data. Only code is required. Only data has a mask bit, because it is
 * the one parameter with a default. When data is absent, the adapter builds the object through
 * Kotlin's default-arguments constructor, found by reflection on first need and cached. Writing
 * always emits all five keys in order.
 */
package com.jalnovo.sdk.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GraphQlErrorReasonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GraphQlErrorReason>() {
    /**
     * The index of each key here must match its branch in the when statement of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code",
        "description", "errorLocations", "path", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "description")

    private val nullableListOfGraphQlErrorLocationAdapter:
            JsonAdapter<List<GraphQlErrorLocation>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GraphQlErrorLocation::class.java),
            emptySet(), "errorLocations")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "path")

    private val nullableMapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "data")

    /**
     * Concurrent first lookups are harmless because each one finds an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<GraphQlErrorReason>? = null

    /**
     * A capacity of 40 exactly fits "GeneratedJsonAdapter(GraphQlErrorReason)": 21 + 18 + 1
     * characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("GraphQlErrorReason").append(')')
    }

    override fun fromJson(reader: JsonReader): GraphQlErrorReason? {
        var code: String? = null
        var description: String? = null
        var errorLocations: List<GraphQlErrorLocation>? = null
        var path: List<String>? = null
        var data: Map<String, Any>? = null
        // Only the bit worth 0x10, for data, is ever cleared; the other bits stay set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Code must be both present and non-null, and a JSON null fails here.
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                }
                // These three keys have no mask bit, so an absent key and an explicit null both
                // leave the value null.
                1 -> description = nullableStringAdapter.fromJson(reader)
                2 -> errorLocations = nullableListOfGraphQlErrorLocationAdapter.fromJson(reader)
                3 -> path = nullableListOfStringAdapter.fromJson(reader)
                4 -> {
                    data = nullableMapOfStringNullableAnyAdapter.fromJson(reader)
                    // The bit is cleared even for an explicit null, which then replaces the
                    // default.
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -17 is -1 with 0x10 cleared, meaning data was present, so the primary constructor is
        // used directly.
        if (mask0 == -17) {
            return GraphQlErrorReason(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                description = description,
                errorLocations = errorLocations,
                path = path,
                data = data
            )
        }
        val localConstructor: Constructor<GraphQlErrorReason> = this.constructorRef ?:
                GraphQlErrorReason::class.java
                        .getDeclaredConstructor(String::class.java, String::class.java, List::class.java, List::class.java, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // Reached only when data was absent: mask0 is still -1, so the constructor applies data's
        // default, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            code ?: throw Util.missingProperty("code", "code", reader),
            description,
            errorLocations,
            path,
            data,
            mask0,
            null
        )
    }

    /**
     * All five names are written even for null values, and the writer decides whether null pairs
     * appear in the output.
     */
    override fun toJson(writer: JsonWriter, value_: GraphQlErrorReason?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("errorLocations")
        nullableListOfGraphQlErrorLocationAdapter.toJson(writer, value_.errorLocations)
        writer.name("path")
        nullableListOfStringAdapter.toJson(writer, value_.path)
        writer.name("data")
        nullableMapOfStringNullableAnyAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
