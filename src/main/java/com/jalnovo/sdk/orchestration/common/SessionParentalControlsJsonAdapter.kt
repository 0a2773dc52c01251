/*
 * Converts SessionParentalControls to and from a JSON object whose only known key,
 * liveAndUnratedContent, is read and written through the adapter Moshi supplies for
 * SessionLiveAndUnratedContent. Unknown keys are skipped on read, and the nested field stays
 * optional in both directions.
 */
package com.jalnovo.sdk.orchestration.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SessionParentalControlsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SessionParentalControls>() {
    private val options: JsonReader.Options = JsonReader.Options.of("liveAndUnratedContent")

    private val nullableSessionLiveAndUnratedContentAdapter:
        JsonAdapter<SessionLiveAndUnratedContent> =
        moshi.adapter(
            SessionLiveAndUnratedContent::class.java,
            emptySet(),
            "liveAndUnratedContent"
        )

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("SessionParentalControls")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SessionParentalControls {
        var liveAndUnratedContent: SessionLiveAndUnratedContent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The result is stored with no null check, so a JSON null and a missing key
                    // both yield a null field, and neither is an error here.
                    liveAndUnratedContent = nullableSessionLiveAndUnratedContentAdapter.fromJson(
                        reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SessionParentalControls(
            liveAndUnratedContent = liveAndUnratedContent
        )
    }

    override fun toJson(writer: JsonWriter, value_: SessionParentalControls?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("liveAndUnratedContent")
        // The value is passed on as is, so a null property goes to the nested adapter rather than
        // the key being left out.
        nullableSessionLiveAndUnratedContentAdapter.toJson(writer, value_.liveAndUnratedContent)
        writer.endObject()
    }
}
