/*
 * Converts an AudioFragmentSnapshotEvent to and from a JSON object with Moshi, handing each field
 * to an adapter fetched once from the Moshi instance given at construction and reused on every
 * call. fromJson matches each key to a numbered slot, keeps the parsed value in a nullable local,
 * and once the object closes builds the event, throwing if a required field never appeared. toJson
 * writes all eight keys in one fixed order. The Long and Int adapters each serve two fields.
 */
package com.jalnovo.sdk.media.qoe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AudioFragmentSnapshotEventJsonAdapter(moshi: Moshi) : JsonAdapter<AudioFragmentSnapshotEvent>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson, running from 0 for audioFragmentMetadata to 7 for
     * pqmDecisionData.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("audioFragmentMetadata", "downloadMetadata",
            "fragmentType", "millisecondTimestamp", "videoBufferLength", "audioBufferLength", "playheadPosition",
            "pqmDecisionData")

    private val audioFragmentMetadataAdapter: JsonAdapter<AudioFragmentMetadata> =
            moshi.adapter(AudioFragmentMetadata::class.java, emptySet(), "audioFragmentMetadata")

    private val downloadMetadataAdapter: JsonAdapter<DownloadMetadata> =
            moshi.adapter(DownloadMetadata::class.java, emptySet(), "downloadMetadata")

    private val snapshotFragmentTypeAdapter: JsonAdapter<SnapshotFragmentType> =
            moshi.adapter(SnapshotFragmentType::class.java, emptySet(), "fragmentType")

    /**
     * Shared by millisecondTimestamp and playheadPosition; the name passed is that of the first
     * field using it.
     */
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(), "millisecondTimestamp")

    /**
     * Also reused for audioBufferLength.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "videoBufferLength")

    /**
     * The only adapter whose null result is kept, so a JSON null for pqmDecisionData is accepted
     * instead of rejected.
     */
    private val nullablePqmDecisionDataAdapter: JsonAdapter<PqmDecisionData?> =
            moshi.adapter(PqmDecisionData::class.java, emptySet(), "pqmDecisionData")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("AudioFragmentSnapshotEvent").append(')')
    }

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value; an explicit
     * null for any field except pqmDecisionData throws at once through Util.unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): AudioFragmentSnapshotEvent {
        reader.beginObject()
        var audioFragmentMetadata: AudioFragmentMetadata? = null
        var downloadMetadata: DownloadMetadata? = null
        var fragmentType: SnapshotFragmentType? = null
        var millisecondTimestamp: Long? = null
        var videoBufferLength: Int? = null
        var audioBufferLength: Int? = null
        var playheadPosition: Long? = null
        var pqmDecisionData: PqmDecisionData? = null
        // Each local starts as null, so after the loop null means the key never appeared; for
        // example, JSON without playheadPosition leaves it null and the constructor call below
        // throws missingProperty.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> audioFragmentMetadata = audioFragmentMetadataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("audioFragmentMetadata", "audioFragmentMetadata", reader)
                1 -> downloadMetadata = downloadMetadataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("downloadMetadata", "downloadMetadata", reader)
                2 -> fragmentType = snapshotFragmentTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fragmentType", "fragmentType", reader)
                3 -> millisecondTimestamp = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("millisecondTimestamp", "millisecondTimestamp", reader)
                4 -> videoBufferLength = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("videoBufferLength", "videoBufferLength", reader)
                5 -> audioBufferLength = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("audioBufferLength", "audioBufferLength", reader)
                6 -> playheadPosition = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("playheadPosition", "playheadPosition", reader)
                7 -> pqmDecisionData = nullablePqmDecisionDataAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields absent from the input throw missingProperty here, while pqmDecisionData
        // simply stays null.
        return AudioFragmentSnapshotEvent(
                audioFragmentMetadata = audioFragmentMetadata
                        ?: throw Util.missingProperty("audioFragmentMetadata", "audioFragmentMetadata", reader),
                downloadMetadata = downloadMetadata
                        ?: throw Util.missingProperty("downloadMetadata", "downloadMetadata", reader),
                fragmentType = fragmentType
                        ?: throw Util.missingProperty("fragmentType", "fragmentType", reader),
                millisecondTimestamp = millisecondTimestamp
                        ?: throw Util.missingProperty("millisecondTimestamp", "millisecondTimestamp", reader),
                videoBufferLength = videoBufferLength
                        ?: throw Util.missingProperty("videoBufferLength", "videoBufferLength", reader),
                audioBufferLength = audioBufferLength
                        ?: throw Util.missingProperty("audioBufferLength", "audioBufferLength", reader),
                playheadPosition = playheadPosition
                        ?: throw Util.missingProperty("playheadPosition", "playheadPosition", reader),
                pqmDecisionData = pqmDecisionData
        )
    }

    /**
     * A null event is refused outright; callers that must write null wrap this adapter with
     * nullSafe, as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: AudioFragmentSnapshotEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("audioFragmentMetadata")
        audioFragmentMetadataAdapter.toJson(writer, value_.audioFragmentMetadata)
        writer.name("downloadMetadata")
        downloadMetadataAdapter.toJson(writer, value_.downloadMetadata)
        writer.name("fragmentType")
        snapshotFragmentTypeAdapter.toJson(writer, value_.fragmentType)
        writer.name("millisecondTimestamp")
        longAdapter.toJson(writer, value_.millisecondTimestamp)
        writer.name("videoBufferLength")
        intAdapter.toJson(writer, value_.videoBufferLength)
        writer.name("audioBufferLength")
        intAdapter.toJson(writer, value_.audioBufferLength)
        writer.name("playheadPosition")
        longAdapter.toJson(writer, value_.playheadPosition)
        // This key is written even when the value is null, and that null is passed on to the
        // nested adapter.
        writer.name("pqmDecisionData")
        nullablePqmDecisionDataAdapter.toJson(writer, value_.pqmDecisionData)
        writer.endObject()
    }
}
