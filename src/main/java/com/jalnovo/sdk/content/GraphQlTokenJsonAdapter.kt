/*
 * Converts between a JSON object and a GraphQlToken, where all five fields are required. fromJson
 * reads keys in any order into nullable locals, throwing at once on an explicit null and, after
 * the object closes, on any absent key. toJson writes the five fields back. generatedOn is not
 * part of the JSON, so a round trip gives the token a new creation time.
 */
package com.jalnovo.sdk.content

import com.jalnovo.sdk.token.AccessTokenType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GraphQlTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GraphQlToken>() {
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("GraphQlToken").append(')')
    }

    /**
     * The position of each name here is the index selectName returns, and it matches the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessToken",
                "accessTokenType", "tokenType", "expiresIn", "refreshToken")

    /**
     * A single String adapter serves accessToken, tokenType and refreshToken; the name passed in
     * only labels lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
                "accessToken")

    private val accessTokenTypeAdapter: JsonAdapter<AccessTokenType> =
                moshi.adapter(AccessTokenType::class.java, emptySet(), "accessTokenType")

    /**
     * Non-null Int adapter, so a JSON null reaches fromJson as null and is rejected there instead
     * of defaulting to 0.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
                "expiresIn")

    public override fun fromJson(reader: JsonReader): GraphQlToken {
        var accessToken: String? = null
        var accessTokenType: AccessTokenType? = null
        var tokenType: String? = null
        var expiresIn: Int? = null
        var refreshToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails immediately with a JsonDataException naming the field and
                // the reader path, before the rest of the object is read.
                0 -> {
                    accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
                            "accessToken", reader)
                }
                1 -> {
                    accessTokenType = accessTokenTypeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("accessTokenType", "accessTokenType", reader)
                }
                2 -> {
                    tokenType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tokenType",
                            "tokenType", reader)
                }
                3 -> {
                    expiresIn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn",
                            "expiresIn", reader)
                }
                4 -> {
                    refreshToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken",
                            "refreshToken", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so for example an object without
        // refreshToken throws missingProperty here and no token is built.
        return GraphQlToken(
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
                    reader),
            accessTokenType = accessTokenType ?: throw Util.missingProperty("accessTokenType",
                    "accessTokenType", reader),
            tokenType = tokenType ?: throw Util.missingProperty("tokenType", "tokenType", reader),
            expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expiresIn", reader),
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken",
                    reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: GraphQlToken?) {
        // A null value is rejected; wrap this adapter with nullSafe() to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in constructor order; since all five are non-null, the output always
        // has every key that fromJson requires.
        writer.beginObject()
        writer.name("accessToken")
        stringAdapter.toJson(writer, value_.accessToken)
        writer.name("accessTokenType")
        accessTokenTypeAdapter.toJson(writer, value_.accessTokenType)
        writer.name("tokenType")
        stringAdapter.toJson(writer, value_.tokenType)
        writer.name("expiresIn")
        intAdapter.toJson(writer, value_.expiresIn)
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value_.refreshToken)
        writer.endObject()
    }
}
