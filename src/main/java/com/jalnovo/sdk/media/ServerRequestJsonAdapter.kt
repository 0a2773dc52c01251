/*
 * Reads and writes ServerRequest as a flat JSON object with Moshi. fromJson fills twelve nullable
 * locals by name, keeps the last value of a repeated name and skips unknown names, then builds the
 * request. status, host, path and method are required, and the other eight fields default to null
 * when absent. toJson writes all twelve fields in the constructor's order, including the mutable
 * error as it stands at the time of writing.
 */
package com.jalnovo.sdk.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ServerRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ServerRequest>() {
    /**
     * A name's position in this list is the index selectName returns, and the when branches in
     * fromJson rely on it, so adding a field means adding both a name and a branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "serverIP", "cdnName",
        "networkType", "timeToFirstByte", "error", "host", "path", "method", "statusCode", "requestId",
        "roundTripTime")

    private val fetchStatusAdapter: JsonAdapter<FetchStatus> =
        moshi.adapter(FetchStatus::class.java, emptySet(), "status")

    /**
     * Shared by serverIP, cdnName and requestId, the three nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "serverIP")

    private val nullableNetworkTypeAdapter: JsonAdapter<NetworkType?> =
        moshi.adapter(NetworkType::class.java, emptySet(), "networkType")

    /**
     * javaObjectType asks for the boxed Long, whose Moshi adapter reads and writes JSON null,
     * unlike the primitive long adapter that PlaybackSeekedEventDataJsonAdapter uses for required
     * numbers; this one is shared by timeToFirstByte and roundTripTime.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "timeToFirstByte")

    private val nullableNetworkErrorAdapter: JsonAdapter<NetworkError?> =
        moshi.adapter(NetworkError::class.java, emptySet(), "error")

    /**
     * A non-null string adapter for host, path and method; a JSON null for any of them is rejected
     * in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "host")

    /**
     * Boxed for the same reason as nullableLongAdapter, since statusCode may be absent or null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "statusCode")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ServerRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): ServerRequest {
        var status: FetchStatus? = null
        var serverIP: String? = null
        var cdnName: String? = null
        var networkType: NetworkType? = null
        var timeToFirstByte: Long? = null
        var error: NetworkError? = null
        var host: String? = null
        var path: String? = null
        var method: String? = null
        var statusCode: Int? = null
        var requestId: String? = null
        var roundTripTime: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // status is read through the FetchStatus enum adapter, so its value must match a
                // constant's name, and a null is rejected.
                0 -> status = fetchStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> serverIP = nullableStringAdapter.fromJson(reader)
                2 -> cdnName = nullableStringAdapter.fromJson(reader)
                3 -> networkType = nullableNetworkTypeAdapter.fromJson(reader)
                // An absent time to first byte and a JSON null both end as null here, so the two
                // cannot be told apart after parsing.
                4 -> timeToFirstByte = nullableLongAdapter.fromJson(reader)
                5 -> error = nullableNetworkErrorAdapter.fromJson(reader)
                6 -> host = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host", "host", reader)
                7 -> path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path", reader)
                8 -> method = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("method", "method", reader)
                9 -> statusCode = nullableIntAdapter.fromJson(reader)
                10 -> requestId = nullableStringAdapter.fromJson(reader)
                11 -> roundTripTime = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"status":"completed","host":"h","path":"/p","method":"get"} builds a
        // request with every optional field null, while dropping "method" fails at its
        // missing-property check below.
        return ServerRequest(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            serverIP = serverIP,
            cdnName = cdnName,
            networkType = networkType,
            timeToFirstByte = timeToFirstByte,
            error = error,
            host = host ?: throw Util.missingProperty("host", "host", reader),
            path = path ?: throw Util.missingProperty("path", "path", reader),
            method = method ?: throw Util.missingProperty("method", "method", reader),
            statusCode = statusCode,
            requestId = requestId,
            roundTripTime = roundTripTime
        )
    }

    override fun toJson(writer: JsonWriter, value_: ServerRequest?) {
        if (value_ == null) {
            // This is the same null refusal as in the other adapters: callers who want null
            // written must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        fetchStatusAdapter.toJson(writer, value_.status)
        writer.name("serverIP")
        nullableStringAdapter.toJson(writer, value_.serverIP)
        writer.name("cdnName")
        nullableStringAdapter.toJson(writer, value_.cdnName)
        writer.name("networkType")
        nullableNetworkTypeAdapter.toJson(writer, value_.networkType)
        writer.name("timeToFirstByte")
        nullableLongAdapter.toJson(writer, value_.timeToFirstByte)
        writer.name("error")
        nullableNetworkErrorAdapter.toJson(writer, value_.error)
        writer.name("host")
        stringAdapter.toJson(writer, value_.host)
        writer.name("path")
        stringAdapter.toJson(writer, value_.path)
        writer.name("method")
        stringAdapter.toJson(writer, value_.method)
        writer.name("statusCode")
        nullableIntAdapter.toJson(writer, value_.statusCode)
        writer.name("requestId")
        nullableStringAdapter.toJson(writer, value_.requestId)
        writer.name("roundTripTime")
        nullableLongAdapter.toJson(writer, value_.roundTripTime)
        writer.endObject()
    }
}
