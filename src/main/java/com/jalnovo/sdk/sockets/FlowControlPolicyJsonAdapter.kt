/*
 * Converts FlowControlPolicy values to and from a JSON object with the keys "policy" and
 * "eventTypes". Reading walks the object once and hands each known value to a child adapter. It
 * builds the result only after the object closes. Writing emits both keys in a fixed order. Both
 * child adapters are resolved once in the constructor and shared by every read and write.
 */
package com.jalnovo.sdk.sockets

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FlowControlPolicyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FlowControlPolicy>() {
    /**
     * Order matters here: selectName returns 0 for "policy" and 1 for "eventTypes", and the when
     * branches in fromJson rely on those indexes; an unmatched name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("policy", "eventTypes")

    /**
     * This relies on the Moshi instance being able to handle FlowControlPolicyType, for example
     * through FlowControlPolicyTypeAdapter, which maps each policy to its urn string.
     */
    private val flowControlPolicyTypeAdapter: JsonAdapter<FlowControlPolicyType> =
        moshi.adapter(FlowControlPolicyType::class.java, emptySet(), "policy")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "eventTypes")

    override fun toString(): String {
        // 39 is the exact length of "GeneratedJsonAdapter(FlowControlPolicy)": 21 + 17 + 1.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("FlowControlPolicy").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FlowControlPolicy {
        var policy: FlowControlPolicyType? = null
        var eventTypes: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    policy = flowControlPolicyTypeAdapter.fromJson(reader)
                    // A present but null policy is rejected here with the reader's path; a missing
                    // key is reported only after endObject.
                    if (policy == null) {
                        throw Util.unexpectedNull("policy", "policy", reader)
                    }
                }
                1 -> {
                    eventTypes = listOfStringAdapter.fromJson(reader)
                    if (eventTypes == null) {
                        throw Util.unexpectedNull("eventTypes", "eventTypes",
                            reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs after the whole object is consumed, so a missing key fails only once every
        // field has been read; for example, an object holding only "policy" throws missingProperty
        // for eventTypes.
        return FlowControlPolicy(
            policy = policy ?: throw Util.missingProperty("policy", "policy", reader),
            eventTypes = eventTypes ?: throw Util.missingProperty("eventTypes", "eventTypes",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FlowControlPolicy?) {
        // Callers that want null written as JSON null must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("policy")
        flowControlPolicyTypeAdapter.toJson(writer, value_.policy)
        writer.name("eventTypes")
        listOfStringAdapter.toJson(writer, value_.eventTypes)
        writer.endObject()
    }
}
