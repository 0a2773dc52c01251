/*
 * Converts PlaybackSnapshotEventData to and from a JSON object with Moshi. Reading walks the
 * object once and routes each known key through the options table to a per-type delegate adapter,
 * keeping each value in a local. Only after the object closes does it check that every required
 * key appeared, and then it builds the instance. Writing emits the same nine keys in a fixed
 * order. The delegate adapters are resolved once from the Moshi instance at construction and
 * shared across calls. The @Transient properties are neither read nor written, so a round trip
 * resets them to their defaults.
 */
package com.jalnovo.sdk.media.qoe

import com.jalnovo.sdk.media.NetworkType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaybackSnapshotEventDataJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackSnapshotEventData>() {
    /**
     * selectName returns a key's position in this list, so this order must match the branch
     * numbers in fromJson: "pqmVersion" is 0, "mediaFetchSucceeded" is 8, and any key not listed
     * yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pqmVersion", "pqmGroupId",
            "snapshotEvents", "playbackSessionId", "productType", "networkType", "contentKeys",
            "monotonicTimestamp", "mediaFetchSucceeded")
    /**
     * One String adapter serves pqmVersion, pqmGroupId and playbackSessionId; the last argument
     * only names the property that Moshi reports in its error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "pqmVersion")
    private val listOfSnapshotEventAdapter: JsonAdapter<List<SnapshotEvent>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SnapshotEvent::class.java),
            emptySet(), "snapshotEvents")
    private val productTypeAdapter: JsonAdapter<ProductType> = moshi.adapter(ProductType::class.java,
            emptySet(), "productType")
    private val networkTypeAdapter: JsonAdapter<NetworkType> = moshi.adapter(NetworkType::class.java,
            emptySet(), "networkType")
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "contentKeys")
    /**
     * javaObjectType asks for the boxed Integer type, so a JSON null decodes to Kotlin null for
     * this property.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "monotonicTimestamp")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "mediaFetchSucceeded")

    @Volatile
    private var constructorRef: Constructor<PlaybackSnapshotEventData>? = null

    override fun toString(): String {
        return buildString(47) {
                append("GeneratedJsonAdapter(").append("PlaybackSnapshotEventData").append(')')
            }
    }

    override fun fromJson(reader: JsonReader): PlaybackSnapshotEventData {
        var pqmVersion: String? = null
        var pqmGroupId: String? = null
        var snapshotEvents: List<SnapshotEvent>? = null
        var playbackSessionId: String? = null
        var productType: ProductType? = null
        var networkType: NetworkType? = null
        var contentKeys: Map<String, String>? = null
        var monotonicTimestamp: Int? = null
        var mediaFetchSucceeded: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order, and a repeated key simply overwrites the earlier local
            // value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the key and its value must be consumed so the next hasNext and
                    // selectName start at the following key; without skipValue the unknown value
                    // would be read as a name.
                    reader.skipValue()
                }
                0 -> {
                    pqmVersion = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required key fails here with unexpectedNull,
                    // separately from the missingProperty error raised later when the key is
                    // absent altogether; the same pattern repeats for every non-null property.
                    if (pqmVersion == null) {
                        throw Util.unexpectedNull("pqmVersion", "pqmVersion", reader)
                    }
                }
                1 -> {
                    pqmGroupId = stringAdapter.fromJson(reader)
                    if (pqmGroupId == null) {
                        throw Util.unexpectedNull("pqmGroupId", "pqmGroupId", reader)
                    }
                }
                2 -> {
                    snapshotEvents = listOfSnapshotEventAdapter.fromJson(reader)
                    if (snapshotEvents == null) {
                        throw Util.unexpectedNull("snapshotEvents", "snapshotEvents", reader)
                    }
                }
                3 -> {
                    playbackSessionId = stringAdapter.fromJson(reader)
                    if (playbackSessionId == null) {
                        throw Util.unexpectedNull("playbackSessionId", "playbackSessionId", reader)
                    }
                }
                4 -> {
                    productType = productTypeAdapter.fromJson(reader)
                    if (productType == null) {
                        throw Util.unexpectedNull("productType", "productType", reader)
                    }
                }
                5 -> {
                    networkType = networkTypeAdapter.fromJson(reader)
                    if (networkType == null) {
                        throw Util.unexpectedNull("networkType", "networkType", reader)
                    }
                }
                6 -> {
                    contentKeys = mapOfStringStringAdapter.fromJson(reader)
                    if (contentKeys == null) {
                        throw Util.unexpectedNull("contentKeys", "contentKeys", reader)
                    }
                }
                7 -> {
                    // monotonicTimestamp is the only optional property: absent or null both leave
                    // it null, and no check follows for it.
                    monotonicTimestamp = nullableIntAdapter.fromJson(reader)
                }
                8 -> {
                    mediaFetchSucceeded = booleanAdapter.fromJson(reader)
                    if (mediaFetchSucceeded == null) {
                        throw Util.unexpectedNull("mediaFetchSucceeded", "mediaFetchSucceeded",
                                reader)
                    }
                }
            }
        }
        reader.endObject()
        // Checks run in declaration order, so only the first absent key is reported; for example
        // {"pqmVersion":"1"} fails on pqmGroupId even though six other required keys are missing
        // too.
        if (pqmVersion == null) {
            throw Util.missingProperty("pqmVersion", "pqmVersion", reader)
        }
        if (pqmGroupId == null) {
            throw Util.missingProperty("pqmGroupId", "pqmGroupId", reader)
        }
        if (snapshotEvents == null) {
            throw Util.missingProperty("snapshotEvents", "snapshotEvents", reader)
        }
        if (playbackSessionId == null) {
            throw Util.missingProperty("playbackSessionId", "playbackSessionId", reader)
        }
        if (productType == null) {
            throw Util.missingProperty("productType", "productType", reader)
        }
        if (networkType == null) {
            throw Util.missingProperty("networkType", "networkType", reader)
        }
        if (contentKeys == null) {
            throw Util.missingProperty("contentKeys", "contentKeys", reader)
        }
        if (mediaFetchSucceeded == null) {
            throw Util.missingProperty("mediaFetchSucceeded", "mediaFetchSucceeded", reader)
        }
        // Named arguments leave the @Transient properties at their defaults, so after decoding
        // eventSchemaVersion is always "1.2.0", data is empty and the rest are null.
        return PlaybackSnapshotEventData(
            pqmVersion = pqmVersion,
            pqmGroupId = pqmGroupId,
            snapshotEvents = snapshotEvents,
            playbackSessionId = playbackSessionId,
            productType = productType,
            networkType = networkType,
            contentKeys = contentKeys,
            monotonicTimestamp = monotonicTimestamp,
            mediaFetchSucceeded = mediaFetchSucceeded
        )
    }

    /**
     * A null top-level value is rejected instead of being written as JSON null; callers that need
     * null output must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PlaybackSnapshotEventData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pqmVersion")
        stringAdapter.toJson(writer, value_.pqmVersion)
        writer.name("pqmGroupId")
        stringAdapter.toJson(writer, value_.pqmGroupId)
        writer.name("snapshotEvents")
        listOfSnapshotEventAdapter.toJson(writer, value_.snapshotEvents)
        writer.name("playbackSessionId")
        stringAdapter.toJson(writer, value_.playbackSessionId)
        writer.name("productType")
        productTypeAdapter.toJson(writer, value_.productType)
        writer.name("networkType")
        networkTypeAdapter.toJson(writer, value_.networkType)
        writer.name("contentKeys")
        mapOfStringStringAdapter.toJson(writer, value_.contentKeys)
        // The name is always written, but for a null timestamp the writer's serializeNulls setting
        // decides whether the pair appears; with Moshi's default the key is dropped.
        writer.name("monotonicTimestamp")
        nullableIntAdapter.toJson(writer, value_.monotonicTimestamp)
        writer.name("mediaFetchSucceeded")
        booleanAdapter.toJson(writer, value_.mediaFetchSucceeded)
        writer.endObject()
    }
}
