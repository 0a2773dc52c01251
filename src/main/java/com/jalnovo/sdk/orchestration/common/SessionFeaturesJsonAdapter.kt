/*
 * Reads and writes SessionFeatures as a JSON object holding the booleans coPlay, download and
 * noAds. fromJson matches names against the options table and keeps decoded flags in nullable
 * locals, so an absent key is told apart from false. It skips unknown keys and builds the object
 * only after the whole JSON object is consumed. toJson emits the three flags in fixed order and
 * rejects a null value.
 */
package com.jalnovo.sdk.orchestration.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SessionFeaturesJsonAdapter(moshi: Moshi) : JsonAdapter<SessionFeatures>() {

    /**
     * The order here sets the selectName indices: coPlay is 0, download is 1 and noAds is 2. The
     * when branches below must match this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("coPlay", "download", "noAds")

    /**
     * One boolean adapter instance is shared by all three flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "coPlay")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SessionFeatures").append(')')
    }

    override fun fromJson(reader: JsonReader): SessionFeatures {
        reader.beginObject()
        // Null means the key has not been read yet. For example, {"coPlay":true} leaves download
        // and noAds null, so construction fails.
        var coPlay: Boolean? = null
        var download: Boolean? = null
        var noAds: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null value throws at once. A duplicate key keeps the last value read.
                    coPlay = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coPlay", "coPlay", reader)
                }
                1 -> {
                    download =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("download", "download", reader)
                }
                2 -> {
                    noAds = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noAds", "noAds", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader positioned at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing flags are checked in declaration order, so a missing coPlay is reported
        // before the others.
        return SessionFeatures(
            coPlay = coPlay ?: throw Util.missingProperty("coPlay", "coPlay", reader),
            download = download ?: throw Util.missingProperty("download", "download", reader),
            noAds = noAds ?: throw Util.missingProperty("noAds", "noAds", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SessionFeatures?) {
        // Nullable values must be wrapped with nullSafe() before they reach this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coPlay")
        booleanAdapter.toJson(writer, value_.coPlay)
        writer.name("download")
        booleanAdapter.toJson(writer, value_.download)
        writer.name("noAds")
        booleanAdapter.toJson(writer, value_.noAds)
        writer.endObject()
    }
}
