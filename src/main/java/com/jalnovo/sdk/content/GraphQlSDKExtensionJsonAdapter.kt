/*
 * Converts between a JSON object and a GraphQlSDKExtension, delegating each of the four fields to
 * a nested adapter that Moshi supplies once, at construction. fromJson matches each key to an
 * index in options, decodes the value with the matching adapter, and skips keys it does not know.
 * All four fields are nullable, so a missing or null key just leaves that field null. toJson
 * writes the same four names in a fixed order.
 */
package com.jalnovo.sdk.content

import com.jalnovo.sdk.orchestration.common.Session
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class GraphQlSDKExtensionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GraphQlSDKExtension>() {
    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("GraphQlSDKExtension").append(')')
    }

    /**
     * selectName returns the position of a key in this list, and the when branches in fromJson
     * depend on those positions, so reordering these names means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "grant", "session",
                "featureFlags")

    private val nullableGraphQlTokenAdapter: JsonAdapter<GraphQlToken?> =
                moshi.adapter(GraphQlToken::class.java, emptySet(), "token")

    private val nullableGraphQlGrantAdapter: JsonAdapter<GraphQlGrant?> =
                moshi.adapter(GraphQlGrant::class.java, emptySet(), "grant")

    private val nullableSessionAdapter: JsonAdapter<Session?> =
                moshi.adapter(Session::class.java, emptySet(), "session")

    /**
     * The map type is built with Types so Moshi can resolve a Map adapter; values typed Any decode
     * as Moshi's plain types, so a flag written as 1 comes back as 1.0.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
                moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
                Any::class.java), emptySet(), "featureFlags")

    public override fun fromJson(reader: JsonReader): GraphQlSDKExtension {
        var token: GraphQlToken? = null
        var grant: GraphQlGrant? = null
        var session: Session? = null
        var featureFlags: Map<String, Any>? = null
        reader.beginObject()
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            // A result of -1 means the key is not in options; both the name and its whole value
            // must be skipped to keep the reader aligned on the next key.
            when (reader.selectName(options)) {
                0 -> token = nullableGraphQlTokenAdapter.fromJson(reader)
                1 -> grant = nullableGraphQlGrantAdapter.fromJson(reader)
                2 -> session = nullableSessionAdapter.fromJson(reader)
                3 -> featureFlags = nullableMapOfStringAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the result is built, so a malformed ending fails here
        // instead of producing a partial value.
        reader.endObject()
        return GraphQlSDKExtension(
            token = token,
            grant = grant,
            session = session,
            featureFlags = featureFlags
        )
    }

    public override fun toJson(writer: JsonWriter, value_: GraphQlSDKExtension?) {
        // A null top-level value is rejected; callers that need null output must wrap this adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null, and the nested nullable adapters
        // handle the null.
        writer.beginObject()
        writer.name("token")
        nullableGraphQlTokenAdapter.toJson(writer, value_.token)
        writer.name("grant")
        nullableGraphQlGrantAdapter.toJson(writer, value_.grant)
        writer.name("session")
        nullableSessionAdapter.toJson(writer, value_.session)
        writer.name("featureFlags")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.featureFlags)
        writer.endObject()
    }
}
