/*
 * Reads and writes FlowControlPolicies as a JSON object with a single policies field, passing the
 * list itself to a Moshi adapter for List<FlowControlPolicy>. Reading ignores unknown keys and
 * fails when policies is null or absent. Writing rejects a null value instead of emitting JSON
 * null.
 */
package com.jalnovo.sdk.internal.sockets

import com.jalnovo.sdk.sockets.FlowControlPolicy
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class FlowControlPoliciesJsonAdapter(moshi: Moshi) : JsonAdapter<FlowControlPolicies>() {
    /**
     * selectName returns index 0 for this key and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "policies"
    )

    private val listOfFlowControlPolicyAdapter: JsonAdapter<List<FlowControlPolicy>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, FlowControlPolicy::class.java),
            emptySet(), "policies"
        )

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("FlowControlPolicies").append(')')
    }

    override fun fromJson(reader: JsonReader): FlowControlPolicies {
        var policies: List<FlowControlPolicy>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated policies key overwrites the earlier list, so the last occurrence
                    // wins.
                    policies = listOfFlowControlPolicyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("policies", "policies", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Still null here only if the key never appeared; for example, {"other":1} throws the
        // missing property error.
        return FlowControlPolicies(
            policies = policies ?: throw Util.missingProperty("policies", "policies", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FlowControlPolicies?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("policies")
        listOfFlowControlPolicyAdapter.toJson(writer, value_.policies)
        writer.endObject()
    }
}
