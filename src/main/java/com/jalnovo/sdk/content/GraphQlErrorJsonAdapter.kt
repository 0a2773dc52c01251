/*
 * Converts GraphQlError objects to and from JSON objects with the keys message, locations,
 * extensions and path. Each value is handed to a Moshi adapter that is built once, when the
 * adapter is constructed. While reading, a bit mask records which optional keys appeared. That
 * mask decides between the plain constructor and Kotlin's default-arguments constructor, which is
 * looked up by reflection the first time it is needed and then cached.
 */
package com.jalnovo.sdk.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GraphQlErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GraphQlError>() {
    /**
     * The order of these keys fixes the indices that selectName returns, so reordering them means
     * renumbering the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message",
        "locations", "extensions", "path")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")

    private val nullableListOfGraphQlErrorLocationAdapter:
            JsonAdapter<List<GraphQlErrorLocation>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GraphQlErrorLocation::class.java),
            emptySet(), "locations")

    private val nullableGraphQlErrorExtensionAdapter: JsonAdapter<GraphQlErrorExtension?> =
        moshi.adapter(GraphQlErrorExtension::class.java, emptySet(), "extensions")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "path")

    /**
     * Concurrent first calls may each look up the constructor, but every lookup yields an
     * equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<GraphQlError>? = null

    /**
     * A capacity of 34 exactly fits "GeneratedJsonAdapter(GraphQlError)": 21 + 12 + 1 characters.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("GraphQlError").append(')')
    }

    override fun fromJson(reader: JsonReader): GraphQlError? {
        var message: String? = null
        var locations: List<GraphQlErrorLocation>? = null
        var extensions: GraphQlErrorExtension? = null
        var path: List<String>? = null
        // All bits start set, and clearing the bit worth 2, 4 or 8 marks locations, extensions or
        // path as present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here, while an absent message fails only after
                    // the whole object is read.
                    message = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("message", "message", reader)
                }
                1 -> {
                    locations = nullableListOfGraphQlErrorLocationAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null is
                    // kept instead of the default.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    extensions = nullableGraphQlErrorExtensionAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    path = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -15 is -1 with bits 2, 4 and 8 cleared, meaning all three optional keys were seen and
        // reflection can be skipped.
        if (mask0 == -15) {
            return GraphQlError(
                message = message ?: throw Util.missingProperty("message", "message", reader),
                locations = locations,
                extensions = extensions,
                path = path
            )
        }
        val localConstructor: Constructor<GraphQlError> = this.constructorRef ?:
                GraphQlError::class.java
                        .getDeclaredConstructor(String::class.java, List::class.java,
                                GraphQlErrorExtension::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // Bits still set in mask0 tell the constructor which parameters take their defaults, and
        // the trailing null fills the marker parameter; for example, JSON with only message and
        // path gives -9, so locations and extensions are defaulted.
        return localConstructor.newInstance(
            message ?: throw Util.missingProperty("message", "message", reader),
            locations,
            extensions,
            path,
            mask0,
            null
        )
    }

    /**
     * Every key is written even when its value is null, and the writer's own settings decide
     * whether a null pair appears in the output.
     */
    override fun toJson(writer: JsonWriter, value_: GraphQlError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("locations")
        nullableListOfGraphQlErrorLocationAdapter.toJson(writer, value_.locations)
        writer.name("extensions")
        nullableGraphQlErrorExtensionAdapter.toJson(writer, value_.extensions)
        writer.name("path")
        nullableListOfStringAdapter.toJson(writer, value_.path)
        writer.endObject()
    }
}
