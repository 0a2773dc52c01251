/*
 * Reads and writes DefaultIdentityToken as a JSON object with the keys token, expiresIn and
 * securityAction. fromJson walks the object field by field and hands each value to a per-type
 * Moshi adapter built once in the constructor. It builds the token only after the object closes,
 * while toJson writes the three keys in a fixed order. issuedAt is never read or written, so a
 * decoded token takes the current time as its issue time.
 */
package com.jalnovo.sdk.identity

import com.jalnovo.sdk.identity.IdentityToken.DefaultIdentityToken
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [IdentityToken.DefaultIdentityToken].
 */
internal class IdentityToken_DefaultIdentityTokenJsonAdapter(moshi: Moshi) : JsonAdapter<DefaultIdentityToken>() {
    /**
     * The positions here drive the when branches in fromJson: 0 is token, 1 is expiresIn and 2 is
     * securityAction.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "expiresIn", "securityAction")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "expiresIn")

    /**
     * This is the only adapter whose null result is kept, so securityAction may be absent or null.
     */
    private val nullableSecurityActionAdapter: JsonAdapter<SecurityAction?> =
        moshi.adapter(SecurityAction::class.java, emptySet(), "securityAction")

    override fun toString(): String {
        return buildString(56) {
            append("GeneratedJsonAdapter(").append("IdentityToken.DefaultIdentityToken").append(')') }
    }

    override fun fromJson(reader: JsonReader): DefaultIdentityToken {
        var token: String? = null
        var expiresIn: Int? = null
        var securityAction: SecurityAction? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for token or expiresIn throws at once, while a key that is
                // absent throws later as a missing property.
                0 -> token = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                1 -> expiresIn = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn", "expiresIn", reader)
                2 -> securityAction = this.nullableSecurityActionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value, since each match overwrites the local variable, and
        // an object with only unknown keys fails on token.
        return DefaultIdentityToken(
            token = token ?: throw Util.missingProperty("token", "token", reader),
            expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expiresIn", reader),
            securityAction = securityAction
        )
    }

    override fun toJson(writer: JsonWriter, value_: DefaultIdentityToken?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        this.stringAdapter.toJson(writer, value_.token)

        writer.name("expiresIn")
        this.intAdapter.toJson(writer, value_.expiresIn)

        writer.name("securityAction")
        // The securityAction name is written even when the value is null.
        this.nullableSecurityActionAdapter.toJson(writer, value_.securityAction)
        writer.endObject()
    }
}
