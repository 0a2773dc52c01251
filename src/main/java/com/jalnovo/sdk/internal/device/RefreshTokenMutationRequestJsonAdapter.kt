/*
 * Converts RefreshTokenMutationRequest to and from a JSON object with the keys query, variables
 * and operationName. query and variables are required; operationName may be absent, and then the
 * data class's default applies. fromJson records in a bit mask whether it saw operationName.
 * Depending on that mask, it either calls the primary constructor directly or calls the Kotlin
 * defaults constructor, which it finds by reflection and caches in constructorRef. toJson always
 * writes all three keys.
 */
package com.jalnovo.sdk.internal.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class RefreshTokenMutationRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RefreshTokenMutationRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("query",
            "variables",
            "operationName")

    /**
     * One String adapter serves both query and operationName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "query")

    private val refreshTokenMutationRequestVariablesAdapter: JsonAdapter<RefreshTokenMutationRequestVariables> = moshi.adapter<RefreshTokenMutationRequestVariables>(RefreshTokenMutationRequestVariables::class.java, emptySet<Annotation>(), "variables")

    @Volatile
    private var constructorRef: Constructor<RefreshTokenMutationRequest>? = null

    override fun toString(): String {
        return StringBuilder(49)
                .append("GeneratedJsonAdapter(").append("RefreshTokenMutationRequest").append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): RefreshTokenMutationRequest {
        // Bit 2 is cleared when operationName was read; otherwise its default is used
        var mask1 = -1
        var query: String? = null
        var variables: RefreshTokenMutationRequestVariables? = null
        var operationName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    query = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("query", "query", reader)
                }
                1 -> {
                    variables = this.refreshTokenMutationRequestVariablesAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("variables", "variables", reader)
                }
                2 -> {
                    operationName = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("operationName", "operationName", reader)
                    mask1 = mask1 and 0x00000004.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFB is -1 with only bit 2 cleared, which means operationName was present, so
        // every field has a value and operationName!! cannot fail.
        if (mask1 == 0xFFFFFFFb.toInt()) {
            return RefreshTokenMutationRequest(
                    query ?: throw Util.missingProperty("query", "query", reader),
                    variables ?: throw Util.missingProperty("variables", "variables", reader),
                    operationName!!
            )
        } else {
            // For example, input {"query":"q","variables":{...}} leaves mask1 at -1, so the
            // defaults constructor receives a null operationName with bit 2 set and substitutes
            // refreshToken.
            val localConstructor: Constructor<RefreshTokenMutationRequest>? = this.constructorRef

            val constructor = localConstructor ?:
                    RefreshTokenMutationRequest::class.java.getDeclaredConstructor(String::class.java,
                            RefreshTokenMutationRequestVariables::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { this.constructorRef = it }

            // The trailing null fills the DefaultConstructorMarker slot that this constructor's
            // signature requires.
            return constructor.newInstance(
                    query ?: throw Util.missingProperty("query", "query", reader),
                    variables ?: throw Util.missingProperty("variables", "variables", reader),
                    operationName,
                    mask1,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RefreshTokenMutationRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("query")
        this.stringAdapter.toJson(writer, value_.query)
        writer.name("variables")
        this.refreshTokenMutationRequestVariablesAdapter.toJson(writer, value_.variables)
        // operationName is written even when it holds the default, so reading the output back
        // clears bit 2 and takes the direct-constructor path.
        writer.name("operationName")
        this.stringAdapter.toJson(writer, value_.operationName)
        writer.endObject()
    }
}
