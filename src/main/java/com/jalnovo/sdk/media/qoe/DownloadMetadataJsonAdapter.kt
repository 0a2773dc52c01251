/*
 * Converts DownloadMetadata to and from JSON objects with Moshi, handing each field to a per-type
 * adapter looked up once when the adapter is constructed. fromJson matches each key against a
 * fixed name table by index and stores values in nullable locals. It builds the object only after
 * the closing brace, so key order in the input does not matter. toJson writes the nine keys in the
 * table's order, and failureType is the only field that may be handed to its adapter as null.
 */
package com.jalnovo.sdk.media.qoe

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DownloadMetadataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DownloadMetadata>() {
    /**
     * Each name's position here is its case number in fromJson's when, so reordering or inserting
     * names means renumbering those cases to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cdnUrl", "downloadStartTime", "downloadTotalTime", "rtt", "downloadByteSize",
        "downloadSuccessful", "dataType", "httpStatus", "failureType"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "cdnUrl")

    /**
     * Shared by downloadStartTime and downloadTotalTime, and the name passed only labels the
     * lookup.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!, emptySet(), "downloadStartTime")

    /**
     * Serves rtt, downloadByteSize and httpStatus alike.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(), "rtt")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!, emptySet(), "downloadSuccessful")

    private val snapshotDownloadDataTypeAdapter: JsonAdapter<SnapshotDownloadDataType> =
        moshi.adapter(SnapshotDownloadDataType::class.java, emptySet(), "dataType")

    /**
     * Typed as nullable because failureType is the one field whose JSON null is stored as a value
     * rather than rejected.
     */
    private val nullableSnapshotDownloadFailureAdapter: JsonAdapter<SnapshotDownloadFailure?> =
        moshi.adapter(
            SnapshotDownloadFailure::class.java, emptySet(), "failureType")

    override fun toString(): String = StringBuilder(38).append("GeneratedJsonAdapter(")
        .append("DownloadMetadata").append(')').toString()

    override fun fromJson(reader: JsonReader): DownloadMetadata {
        reader.beginObject()
        // Every local starts null, so after the loop a null means the key never appeared, except
        // for failureType, where null is a legal result.
        var cdnUrl: String? = null
        var downloadStartTime: Long? = null
        var downloadTotalTime: Long? = null
        var rtt: Int? = null
        var downloadByteSize: Int? = null
        var downloadSuccessful: Boolean? = null
        var dataType: SnapshotDownloadDataType? = null
        var httpStatus: Int? = null
        var failureType: SnapshotDownloadFailure? = null
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present with a JSON null value fails here through unexpectedNull.
                // If a key repeats, the later value overwrites the earlier one.
                0 -> {
                    cdnUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cdnUrl",
                        "cdnUrl", reader)
                }
                1 -> {
                    downloadStartTime = longAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("downloadStartTime", "downloadStartTime", reader)
                }
                2 -> {
                    downloadTotalTime = longAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("downloadTotalTime", "downloadTotalTime", reader)
                }
                3 -> {
                    rtt = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rtt",
                        "rtt", reader)
                }
                4 -> {
                    downloadByteSize = intAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("downloadByteSize", "downloadByteSize", reader)
                }
                5 -> {
                    downloadSuccessful = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("downloadSuccessful", "downloadSuccessful", reader)
                }
                6 -> {
                    dataType = snapshotDownloadDataTypeAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("dataType", "dataType", reader)
                }
                7 -> {
                    httpStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("httpStatus",
                        "httpStatus", reader)
                }
                // There is no null check, so both an explicit null and an absent key leave
                // failureType null.
                8 -> {
                    failureType = nullableSnapshotDownloadFailureAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Required fields are checked in argument order, so input holding only cdnUrl fails with
        // missingProperty for downloadStartTime, the first absent one.
        return DownloadMetadata(
            cdnUrl = cdnUrl ?: throw Util.missingProperty("cdnUrl", "cdnUrl", reader),
            downloadStartTime = downloadStartTime ?: throw Util.missingProperty("downloadStartTime",
                "downloadStartTime", reader),
            downloadTotalTime = downloadTotalTime ?: throw Util.missingProperty("downloadTotalTime",
                "downloadTotalTime", reader),
            rtt = rtt ?: throw Util.missingProperty("rtt", "rtt", reader),
            downloadByteSize = downloadByteSize ?: throw Util.missingProperty("downloadByteSize",
                "downloadByteSize", reader),
            downloadSuccessful = downloadSuccessful ?: throw
            Util.missingProperty("downloadSuccessful", "downloadSuccessful", reader),
            dataType = dataType ?: throw Util.missingProperty("dataType", "dataType", reader),
            httpStatus = httpStatus ?: throw Util.missingProperty("httpStatus", "httpStatus", reader),
            failureType = failureType)
    }

    /**
     * A null value is rejected outright, and callers that need null support wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: DownloadMetadata?) {
        if(value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output order is fixed whatever order the input had, and fromJson reads by name, so a
        // round trip still works.
        writer.beginObject()
        writer.name("cdnUrl")
        stringAdapter.toJson(writer, value_.cdnUrl)
        writer.name("downloadStartTime")
        longAdapter.toJson(writer, value_.downloadStartTime)
        writer.name("downloadTotalTime")
        longAdapter.toJson(writer, value_.downloadTotalTime)
        writer.name("rtt")
        intAdapter.toJson(writer, value_.rtt)
        writer.name("downloadByteSize")
        intAdapter.toJson(writer, value_.downloadByteSize)
        writer.name("downloadSuccessful")
        booleanAdapter.toJson(writer, value_.downloadSuccessful)
        writer.name("dataType")
        snapshotDownloadDataTypeAdapter.toJson(writer, value_.dataType)
        writer.name("httpStatus")
        intAdapter.toJson(writer, value_.httpStatus)
        writer.name("failureType")
        // Whether a null failureType emits its key depends on the writer's serializeNulls setting.
        nullableSnapshotDownloadFailureAdapter.toJson(writer, value_.failureType)
        writer.endObject()
    }
}
