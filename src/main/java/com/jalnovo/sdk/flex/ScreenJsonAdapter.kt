/*
 * Reads and writes Screen as a JSON object with six members, reusing one Any adapter for "content"
 * and "metricsData" and one String adapter for the three string members. fromJson rejects a JSON
 * null for any member, skips unknown names, and tracks which members were present in a bit mask.
 * If every member was present it calls Screen's constructor directly; otherwise it reflectively
 * calls a constructor that takes the mask, so absent members get Screen's defaults. toJson writes
 * all six members in declaration order and refuses a null Screen.
 */
package com.jalnovo.sdk.flex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class ScreenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Screen>() {
    /**
     * The index of each name is both the value selectName returns for it and the mask bit cleared
     * for it in fromJson, so the order here and the branches there must match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "content",
            "screenType",
            "templateId",
            "initialFocus",
            "metricsData",
            "headers"
        )

    /**
     * Values for "content" and "metricsData" come back as whatever structure this Any adapter
     * builds from the JSON, such as maps, lists, strings or numbers.
     */
    private val anyAdapter: JsonAdapter<Any> =
        moshi.adapter(
            Any::class.java,
            emptySet(),
            "content"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "screenType"
        )

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java
            ),
            emptySet(),
            "headers"
        )

    /**
     * Cached reflective constructor, null until fromJson first needs the defaults path.
     */
    @Volatile
    private var constructorRef: Constructor<Screen>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Screen").append(')')
    }

    override fun fromJson(reader: JsonReader): Screen? {
        // Locals stay null until their member is read. A null left here reaches Screen only
        // through the reflective constructor, where the still-set mask bit makes it use the
        // default instead.
        var content: Any? = null
        var screenType: String? = null
        var templateId: String? = null
        var initialFocus: String? = null
        var metricsData: Any? = null
        var headers: Map<String, String>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    content = anyAdapter.fromJson(reader)
                    // A present member whose value is JSON null fails with the exception
                    // Util.unexpectedNull builds, rather than falling back to a default, because
                    // the property is non-null.
                    if (content == null) {
                        throw Util.unexpectedNull(
                            "content",
                            "content",
                            reader
                        )
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    screenType = stringAdapter.fromJson(reader)
                    if (screenType == null) {
                        throw Util.unexpectedNull(
                            "screenType",
                            "screenType",
                            reader
                        )
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    templateId = stringAdapter.fromJson(reader)
                    if (templateId == null) {
                        throw Util.unexpectedNull(
                            "templateId",
                            "templateId",
                            reader
                        )
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    initialFocus = stringAdapter.fromJson(reader)
                    if (initialFocus == null) {
                        throw Util.unexpectedNull(
                            "initialFocus",
                            "initialFocus",
                            reader
                        )
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    metricsData = anyAdapter.fromJson(reader)
                    if (metricsData == null) {
                        throw Util.unexpectedNull(
                            "metricsData",
                            "metricsData",
                            reader
                        )
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    headers = mapOfStringStringAdapter.fromJson(reader)
                    if (headers == null) {
                        throw Util.unexpectedNull(
                            "headers",
                            "headers",
                            reader
                        )
                    }
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 means bits 0 to 5 are all cleared, so the !! assertions below cannot fail.
        // For example, a body without "headers" leaves 0xffffffe0 with bit 5 set, and the
        // reflective path fills headers with an empty map.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Screen(
                content = content!!,
                screenType = screenType!!,
                templateId = templateId!!,
                initialFocus = initialFocus!!,
                metricsData = metricsData!!,
                headers = headers!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<Screen> = this.constructorRef ?:
        Screen::class.java.getDeclaredConstructor(
            Any::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Any::class.java,
            Map::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Arguments follow the declared parameter order, then the mask, then null for the marker
        // parameter.
        return localConstructor.newInstance(
            content,
            screenType,
            templateId,
            initialFocus,
            metricsData,
            headers,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Screen?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every member is written even when it holds its default value.
        writer.beginObject()
        writer.name("content")
        anyAdapter.toJson(writer, value_.content)
        writer.name("screenType")
        stringAdapter.toJson(writer, value_.screenType)
        writer.name("templateId")
        stringAdapter.toJson(writer, value_.templateId)
        writer.name("initialFocus")
        stringAdapter.toJson(writer, value_.initialFocus)
        writer.name("metricsData")
        anyAdapter.toJson(writer, value_.metricsData)
        writer.name("headers")
        mapOfStringStringAdapter.toJson(writer, value_.headers)
        writer.endObject()
    }
}
