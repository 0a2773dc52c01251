/*
 * Converts DownloadResumed values to and from JSON objects with Moshi. The constructor gets one
 * delegate adapter per field type from the given Moshi instance. fromJson walks a single object
 * and matches each key against options by index, and toJson writes the four keys back in a fixed
 * order. monotonicTimestamp, actionInfoBlock and resumeReason are required and rejected when null
 * or absent, while activitySessionId may be null or missing.
 */
package com.jalnovo.sdk.media.offline.client_signals

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DownloadResumedJsonAdapter(moshi: Moshi) : JsonAdapter<DownloadResumed>() {
    /**
     * The key order here fixes the indices selectName returns, so the when branches in fromJson
     * must change with it; for example, "resumeReason" is index 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("monotonicTimestamp",
            "actionInfoBlock", "activitySessionId", "resumeReason")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "monotonicTimestamp")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "actionInfoBlock")
    /**
     * Unlike the other three lookups, its result is used without a null check in fromJson, so a
     * JSON null simply leaves activitySessionId null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "activitySessionId")
    private val resumeReasonAdapter: JsonAdapter<ResumeReason> = moshi.adapter(ResumeReason::class.java,
            emptySet(), "resumeReason")

    override fun toString(): String = "GeneratedJsonAdapter(DownloadResumed)"

    override fun fromJson(reader: JsonReader): DownloadResumed {
        reader.beginObject()
        // Each local stays null until its key is seen, and a repeated key overwrites the earlier
        // value, so the last one wins.
        var monotonicTimestamp: Long? = null
        var actionInfoBlock: String? = null
        var activitySessionId: String? = null
        var resumeReason: ResumeReason? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field throws here at once, naming the field and the
                // reader's path, before the missing-property check runs.
                0 -> monotonicTimestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("monotonicTimestamp", "monotonicTimestamp", reader)
                1 -> actionInfoBlock = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionInfoBlock", "actionInfoBlock", reader)
                2 -> activitySessionId = nullableStringAdapter.fromJson(reader)
                3 -> resumeReason = resumeReasonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resumeReason", "resumeReason", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping only the name would leave the value unread and misalign the next
                    // selectName call.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields never seen are reported here; for example,
        // {"monotonicTimestamp":5,"actionInfoBlock":"a"} fails on resumeReason, while a missing
        // activitySessionId just becomes null.
        return DownloadResumed(
                monotonicTimestamp = monotonicTimestamp ?: throw Util.missingProperty("monotonicTimestamp", "monotonicTimestamp", reader),
                actionInfoBlock = actionInfoBlock ?: throw Util.missingProperty("actionInfoBlock", "actionInfoBlock", reader),
                activitySessionId = activitySessionId,
                resumeReason = resumeReason ?: throw Util.missingProperty("resumeReason", "resumeReason", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DownloadResumed?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! " +
                    "Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("monotonicTimestamp")
        longAdapter.toJson(writer, value_.monotonicTimestamp)
        writer.name("actionInfoBlock")
        stringAdapter.toJson(writer, value_.actionInfoBlock)
        // This is written even when null; whether the key then appears depends on the writer's
        // serializeNulls setting.
        writer.name("activitySessionId")
        nullableStringAdapter.toJson(writer, value_.activitySessionId)
        writer.name("resumeReason")
        resumeReasonAdapter.toJson(writer, value_.resumeReason)
        writer.endObject()
    }
}
