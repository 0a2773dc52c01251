/*
 * Converts DownloadRequested to and from JSON, passing the nested quality object to whatever
 * adapter Moshi supplies for DownloadQualitySetting. Three of the four keys are required. Reading
 * holds each key in a nullable local and fails if a required key carries null or is absent. Only
 * activitySessionId may be null or missing. Writing emits the four keys in declaration order and
 * leaves out urn.
 */
package com.jalnovo.sdk.media.offline.client_signals

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DownloadRequestedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DownloadRequested>() {

    private val options = JsonReader.Options.of(
        "monotonicTimestamp",
        "actionInfoBlock",
        "activitySessionId",
        "downloadQualitySetting",
    )

    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "monotonicTimestamp")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "actionInfoBlock")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "activitySessionId")
    /**
     * Looked up by class, so the nested object is read and written by the adapter registered for
     * DownloadQualitySetting.
     */
    private val downloadQualitySettingAdapter = moshi.adapter<DownloadQualitySetting>(DownloadQualitySetting::class.java, emptySet(), "downloadQualitySetting")

    /**
     * Capacity 39 is 21 for the prefix, 17 for the class name and 1 for the parenthesis.
     */
    override fun toString() = buildString(39) {
        append("GeneratedJsonAdapter(").append("DownloadRequested").append(')')
    }

    override fun fromJson(reader: JsonReader): DownloadRequested {
        // Locals are nullable even for required fields, so a missing key can be detected after the
        // loop.
        var monotonicTimestamp_: Long? = null
        var actionInfoBlock_: String? = null
        var activitySessionId_: String? = null
        var downloadQualitySetting_: DownloadQualitySetting? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null on a required key fails at once, naming the property and
                // the reader path.
                0 -> monotonicTimestamp_ = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("monotonicTimestamp", "monotonicTimestamp", reader)
                1 -> actionInfoBlock_ = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("actionInfoBlock", "actionInfoBlock", reader)
                // activitySessionId stays null when it is absent or explicitly null.
                2 -> activitySessionId_ = nullableStringAdapter.fromJson(reader)
                3 -> downloadQualitySetting_ = downloadQualitySettingAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("downloadQualitySetting", "downloadQualitySetting", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared throws here, after the whole object has been
        // consumed; for example, input with only actionInfoBlock and downloadQualitySetting fails
        // on monotonicTimestamp.
        return DownloadRequested(
            monotonicTimestamp = monotonicTimestamp_ ?: throw Util.missingProperty("monotonicTimestamp", "monotonicTimestamp", reader),
            actionInfoBlock = actionInfoBlock_ ?: throw Util.missingProperty("actionInfoBlock", "actionInfoBlock", reader),
            activitySessionId = activitySessionId_,
            downloadQualitySetting = downloadQualitySetting_ ?: throw Util.missingProperty("downloadQualitySetting", "downloadQualitySetting", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: DownloadRequested?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // urn is not written, and a null activitySessionId is subject to the writer's null
        // handling.
        writer.beginObject()
        writer.name("monotonicTimestamp")
        longAdapter.toJson(writer, value_.monotonicTimestamp)
        writer.name("actionInfoBlock")
        stringAdapter.toJson(writer, value_.actionInfoBlock)
        writer.name("activitySessionId")
        nullableStringAdapter.toJson(writer, value_.activitySessionId)
        writer.name("downloadQualitySetting")
        downloadQualitySettingAdapter.toJson(writer, value_.downloadQualitySetting)
        writer.endObject()
    }
}
