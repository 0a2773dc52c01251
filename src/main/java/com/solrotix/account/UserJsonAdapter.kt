/*
 * Converts User to and from a JSON object with Moshi. Reading matches each key against a fixed
 * name table by position, hands each value to a nullable adapter for strings, Location or
 * Authentication, and builds User only after the object closes. Writing names all five keys in a
 * fixed order.
 */
package com.solrotix.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
    /**
     * Index order here must match the when branches in fromJson: "swid" is index 2, so its value
     * lands in swid.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username",
            "loginStatus",
            "swid",
            "location",
            "authentication")

    /**
     * One string adapter serves username, loginStatus and swid; "username" is only its label.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "username")

    private val nullableLocationAdapter: JsonAdapter<Location?> =
            moshi.adapter(Location::class.java, emptySet(),
            "location")

    private val nullableAuthenticationAdapter: JsonAdapter<Authentication?> =
            moshi.adapter(Authentication::class.java, emptySet(), "authentication")

    override fun toString(): String = StringBuilder(26).append("GeneratedJsonAdapter(").append("User").append(')').toString()

    /**
     * A key absent from the JSON leaves its field null, and a repeated key keeps the last value
     * read.
     */
    override fun fromJson(reader: JsonReader): User {
        var username: String? = null
        var loginStatus: String? = null
        var swid: String? = null
        var location: Location? = null
        var authentication: Authentication? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> username = this.nullableStringAdapter.fromJson(reader)
                1 -> loginStatus = this.nullableStringAdapter.fromJson(reader)
                2 -> swid = this.nullableStringAdapter.fromJson(reader)
                3 -> location = this.nullableLocationAdapter.fromJson(reader)
                4 -> authentication = this.nullableAuthenticationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return User(
                username = username,
                loginStatus = loginStatus,
                swid = swid,
                location = location,
                authentication = authentication
        )
    }

    /**
     * A null User throws rather than writing JSON null; wrapping with nullSafe() covers that case.
     */
    override fun toJson(writer: JsonWriter, value_: User?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        // Null fields go through nullable adapters, so whether a null value is emitted follows the
        // writer's serializeNulls setting.
        this.nullableStringAdapter.toJson(writer, value_.username)
        writer.name("loginStatus")
        this.nullableStringAdapter.toJson(writer, value_.loginStatus)
        writer.name("swid")
        this.nullableStringAdapter.toJson(writer, value_.swid)
        writer.name("location")
        this.nullableLocationAdapter.toJson(writer, value_.location)
        writer.name("authentication")
        this.nullableAuthenticationAdapter.toJson(writer, value_.authentication)
        writer.endObject()
    }
}
