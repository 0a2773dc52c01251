/*
 * Reads and writes SerializableErrorInfo by hand, in the shape Moshi's generated adapters use.
 * Reading walks the object, matches each name against a fixed option list, decodes known fields
 * with delegate adapters and skips the rest. Writing emits all four keys in a fixed order.
 */
package com.jalnovo.sdk.internal.networking.converters.moshi

import com.jalnovo.sdk.service.ErrorReason
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SerializableErrorInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SerializableErrorInfo>() {
    /**
     * Order matters because selectName returns these indices and the when branches below rely on
     * them, so adding a key means adding a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("case", "class", "message", "reasons")

    /**
     * One nullable string adapter serves case, class and message alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "case")

    private val nullableListOfErrorReasonAdapter: JsonAdapter<List<ErrorReason>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ErrorReason::class.java), emptySet(), "reasons")

    override fun toString(): String = "GeneratedJsonAdapter(SerializableErrorInfo)"

    override fun fromJson(reader: JsonReader): SerializableErrorInfo {
        reader.beginObject()
        var case_: String? = null
        var class_: String? = null
        var message: String? = null
        var reasons: List<ErrorReason>? = null
        // These flags record which keys appeared, so a field is only assigned when its key was
        // present; a key given explicitly as null and a missing key both leave null here.
        var `isSet$case_` = false
        var `isSet$class_` = false
        var `isSet$message` = false
        var `isSet$reasons` = false
        while (reader.hasNext()) {
            // Duplicate keys are not rejected, and a later value overwrites an earlier one.
            when (reader.selectName(this.options)) {
                0 -> {
                    case_ = this.nullableStringAdapter.fromJson(reader)
                    `isSet$case_` = true
                }
                1 -> {
                    class_ = this.nullableStringAdapter.fromJson(reader)
                    `isSet$class_` = true
                }
                2 -> {
                    message = this.nullableStringAdapter.fromJson(reader)
                    `isSet$message` = true
                }
                3 -> {
                    reasons = this.nullableListOfErrorReasonAdapter.fromJson(reader)
                    `isSet$reasons` = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val _result = SerializableErrorInfo()
        if (`isSet$case_`)
            _result.case = case_
        if (`isSet$class_`)
            _result.className = class_
        if (`isSet$message`)
            _result.message = message
        if (`isSet$reasons`)
            _result.reasons = reasons
        return _result
    }

    override fun toJson(writer: JsonWriter, value_: SerializableErrorInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null, and whether a null entry reaches the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("case")
        this.nullableStringAdapter.toJson(writer, value_.case)
        writer.name("class")
        this.nullableStringAdapter.toJson(writer, value_.className)
        writer.name("message")
        this.nullableStringAdapter.toJson(writer, value_.message)
        writer.name("reasons")
        this.nullableListOfErrorReasonAdapter.toJson(writer, value_.reasons)
        writer.endObject()
    }
}
