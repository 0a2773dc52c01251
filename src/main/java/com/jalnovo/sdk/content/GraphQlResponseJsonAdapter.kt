/*
 * Parses and writes GraphQlResponse<T>, with the payload type T fixed when Moshi builds the
 * adapter. Reading collects data, errors and extensions while a bit mask records which keys
 * appeared; if all three did, the data class constructor is called directly, otherwise a
 * reflective constructor that fills in defaults receives the mask. Writing emits all three keys in
 * a fixed order.
 */
package com.jalnovo.sdk.content

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

internal class GraphQlResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<GraphQlResponse<out T>>() {
    /**
     * Moshi passes one type argument per generic parameter, so GraphQlResponse<Foo> gives [Foo];
     * any other count means the adapter was requested for a mismatched type.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], " +
                "but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("data", "errors", "extensions")

    private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter(
        types[0],
        emptySet(),
        "data"
    )

    private val listOfGraphQlErrorAdapter: JsonAdapter<List<GraphQlError>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, GraphQlError::class.java),
        emptySet(), "errors")

    private val graphQlExtensionsAdapter: JsonAdapter<GraphQlExtensions> =
        moshi.adapter(GraphQlExtensions::class.java, emptySet(), "extensions")

    @Volatile
    private var constructorRef: Constructor<GraphQlResponse<T>>? = null

    public override fun fromJson(reader: JsonReader): GraphQlResponse<T> {
        var data: T? = null
        var errors: List<GraphQlError>? = null
        var extensions: GraphQlExtensions? = null
        // Every bit starts set; bits 0, 1 and 2 are cleared when data, errors and extensions are
        // read, and any bit still set tells the constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableTNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // An explicit JSON null for errors or extensions fails with a
                    // JsonDataException because those properties are non-null, whereas a null data
                    // value is accepted.
                    errors = listOfGraphQlErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errors",
                        "errors", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    extensions = graphQlExtensionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extensions",
                        "extensions", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all three keys seen, only the low three bits are clear, which is -8. A body holding
        // just "data" leaves 0xfffffffe instead, so errors becomes an empty list and extensions
        // becomes GraphQlExtensions(null).
        if (mask0 == 0xfffffff8.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return GraphQlResponse(
                data = data,
                errors = errors!!,
                extensions = extensions!!
            )
        }
        // Some fields were absent: use the synthetic constructor that fills in the defaults.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?: (GraphQlResponse::class.java.getDeclaredConstructor(
            Object::class.java,
            List::class.java,
            GraphQlExtensions::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ) as Constructor<GraphQlResponse<T>>).also { this.constructorRef = it }
        // The trailing null fills the marker parameter that separates this constructor from the
        // primary one.
        return localConstructor.newInstance(data, errors, extensions, mask0, null)
    }

    public override fun toJson(writer: JsonWriter, value_: GraphQlResponse<out T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableTNullableAnyAdapter.toJson(writer, value_.data)
        writer.name("errors")
        listOfGraphQlErrorAdapter.toJson(writer, value_.errors)
        writer.name("extensions")
        graphQlExtensionsAdapter.toJson(writer, value_.extensions)
        writer.endObject()
    }

    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("GraphQlResponse").append(')')
    }
}
