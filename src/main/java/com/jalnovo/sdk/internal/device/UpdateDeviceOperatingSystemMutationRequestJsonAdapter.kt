/*
 * Converts UpdateDeviceOperatingSystemMutationRequest to and from a JSON object with the keys
 * query, variables and operationName. Reading gathers each known key into a local, hands strings
 * and the nested variables object to adapters fetched from Moshi when the adapter is built, and
 * skips unknown keys. It then builds the request, with a bit mask recording whether operationName
 * was read so its Kotlin default applies only when the key is absent. Writing emits all three keys
 * in a fixed order.
 */
package com.jalnovo.sdk.internal.device

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UpdateDeviceOperatingSystemMutationRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<UpdateDeviceOperatingSystemMutationRequest>() {
    /**
     * The order here fixes what selectName returns: 0 for query, 1 for variables, 2 for
     * operationName, and -1 for any other name.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("query", "variables", "operationName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
            String::class.java, emptySet(), "query")

    private val updateDeviceOperatingSystemMutationRequestVariablesAdapter: JsonAdapter<UpdateDeviceOperatingSystemMutationRequestVariables>
            = moshi.adapter<UpdateDeviceOperatingSystemMutationRequestVariables>(UpdateDeviceOperatingSystemMutationRequestVariables::class.java,
            emptySet(), "variables")

    /**
     * Filled by the first read that lacks operationName and reused afterwards; volatile so other
     * threads see the stored constructor.
     */
    @Volatile
    private var constructorRef:
            Constructor<UpdateDeviceOperatingSystemMutationRequest>? = null

    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(").append("UpdateDeviceOperatingSystemMutationRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): UpdateDeviceOperatingSystemMutationRequest {
        var query: String? = null
        var variables: UpdateDeviceOperatingSystemMutationRequestVariables? = null
        var operationName: String? = null
        // All bits set means every parameter still takes its default; only bit 2, for
        // operationName, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice keeps its last value, and a JSON null for any known key throws
            // rather than falling back.
            when (reader.selectName(options)) {
                0 -> query = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("query",
                        "query", reader)
                1 -> {
                    variables =
                            updateDeviceOperatingSystemMutationRequestVariablesAdapter.fromJson(reader)
                                    ?: throw Util.unexpectedNull("variables", "variables", reader)
                }
                2 -> {
                    operationName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("operationName", "operationName", reader)
                    // operationName was present, so its default is not needed
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: once operationName is read, -1 and 0xfffffffb gives 0xfffffffb, so the primary
        // constructor is called directly; if it is absent, mask0 stays -1 and the else branch
        // runs. Both branches throw if query or variables never appeared.
        if (mask0 == 0xfffffffb.toInt()) {
            return UpdateDeviceOperatingSystemMutationRequest(
                    query ?: throw Util.missingProperty("query", "query", reader),
                    variables ?: throw Util.missingProperty("variables", "variables", reader),
                    operationName as String)
        } else {
            // Kotlin gives a class with default arguments an extra constructor that takes the
            // values, an int mask and a marker; a set mask bit makes it use the default, here for
            // the null operationName.
            val localConstructor: Constructor<UpdateDeviceOperatingSystemMutationRequest> =
                    this.constructorRef ?:
                            UpdateDeviceOperatingSystemMutationRequest::class.java.getDeclaredConstructor(
                                    String::class.java, UpdateDeviceOperatingSystemMutationRequestVariables::class.java,
                                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                                    .also { this.constructorRef = it }
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(query ?: throw Util.missingProperty("query",
                    "query", reader), variables ?: throw Util.missingProperty("variables",
                    "variables", reader), operationName, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: UpdateDeviceOperatingSystemMutationRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys follow the options order, and operationName is written even when it holds its
        // default, so the output reads back through fromJson unchanged.
        writer.beginObject()
        writer.name("query")
        stringAdapter.toJson(writer, value_.query)
        writer.name("variables")
        updateDeviceOperatingSystemMutationRequestVariablesAdapter.toJson(writer, value_.variables)
        writer.name("operationName")
        stringAdapter.toJson(writer, value_.operationName)
        writer.endObject()
    }
}
