/*
 * Reads and writes ActiveSessionResultWrapper as a JSON object whose one known key,
 * "activeSession", holds a Session. Moshi's adapter for Session handles that value. Unknown keys
 * are skipped, and a null or missing activeSession throws.
 */
package com.jalnovo.sdk.orchestration.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActiveSessionResultWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<ActiveSessionResultWrapper>() {

    private val options: JsonReader.Options = JsonReader.Options.of("activeSession")

    private val sessionAdapter: JsonAdapter<Session> =
        moshi.adapter(Session::class.java, emptySet(), "activeSession")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ActiveSessionResultWrapper").append(')')
    }

    override fun fromJson(reader: JsonReader): ActiveSessionResultWrapper {
        // beginObject and endObject need the value to be a JSON object, so an array or a string at
        // this point throws.
        reader.beginObject()
        var activeSession: Session? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> activeSession = sessionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("activeSession", "activeSession", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws missingProperty, so the result's non-null activeSession is never
        // built from a body that lacks it.
        return ActiveSessionResultWrapper(
            activeSession = activeSession
                ?: throw Util.missingProperty("activeSession", "activeSession", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ActiveSessionResultWrapper?) {
        // A null value throws; otherwise the object written has the single key activeSession.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activeSession")
        sessionAdapter.toJson(writer, value_.activeSession)
        writer.endObject()
    }
}
