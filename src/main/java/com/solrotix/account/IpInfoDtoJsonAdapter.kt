/*
 * Moshi adapter that reads and writes IpInfoDto by hand, handing the nested user object to the
 * User adapter taken from the Moshi instance. Reading walks the object's names once, and writing
 * always emits the single user key.
 */
package com.solrotix.account

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IpInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<IpInfoDto>() {

    private val options = JsonReader.Options.of("user")

    private val nullableUserAdapter = moshi.adapter<User?>(User::class.java, emptySet(), "user")

    override fun fromJson(reader: JsonReader): IpInfoDto {
        var user: User? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "user" and -1 for any other name, which is skipped along
            // with its value; a repeated user key overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> user = nullableUserAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return IpInfoDto(
            user = user
        )
    }

    override fun toJson(writer: JsonWriter, value_: IpInfoDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("user")
        nullableUserAdapter.toJson(writer, value_.user)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"IpInfoDto"})"
}
