/*
 * Reads and writes Link objects as JSON objects field by field, using adapters taken from a
 * private Moshi instance. fromJson gathers each known key into a local variable, skips unknown
 * keys, and then fills in defaults for anything absent. toJson always writes all eleven fields in
 * a fixed order.
 */
package com.jalvivik.core.networking.converters.moshi

import com.jalvivik.core.networking.Link
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types
import java.io.IOException

class LinkJsonAdapter : JsonAdapter<Link>() {

    private val moshi = Moshi.Builder().build()
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must keep the same order, from "href" at 0 to "rel" at 10.
     */
    private val options =
            JsonReader.Options.of("href", "method", "headers", "optionalHeaders", "queryParams", "ttl", "timeout", "readTimeout", "writeTimeout", "connectTimeout",
                    "rel")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "href")
    /**
     * One Map<String, String> adapter serves headers, optionalHeaders and queryParams.
     */
    private val mapOfStringStringAdapter = moshi.adapter<Map<String, String>>(Types.newParameterizedType(
            Map::class.java, String::class.java, String::class.java), emptySet(), "headers")
    /**
     * Long::class.java is the primitive long class here, and this one adapter is shared by ttl and
     * all four timeout fields.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "ttl")
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "rel")

    @FromJson
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Link {
        // Each field starts as null so that after the loop a missing key can be told apart from a
        // present one and replaced by a default.
        var href: String? = null
        var method: String? = null
        var headers: Map<String, String>? = null
        var optionalHeaders: Map<String, String>? = null
        var queryParams: Map<String, String>? = null
        var ttl: Long? = null
        var timeout: Long? = null
        var readTimeout: Long? = null
        var writeTimeout: Long? = null
        var connectTimeout: Long? = null
        var rel: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> href = stringAdapter.fromJson(reader)
                1 -> method = stringAdapter.fromJson(reader)
                2 -> headers = mapOfStringStringAdapter.fromJson(reader)
                3 -> optionalHeaders = mapOfStringStringAdapter.fromJson(reader)
                4 -> queryParams = mapOfStringStringAdapter.fromJson(reader)
                5 -> ttl = longAdapter.fromJson(reader)
                6 -> timeout = longAdapter.fromJson(reader)
                7 -> readTimeout = longAdapter.fromJson(reader)
                8 -> writeTimeout = longAdapter.fromJson(reader)
                9 -> connectTimeout = longAdapter.fromJson(reader)
                10 -> rel = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Defaults for absent keys: href becomes "", method "GET", the three maps empty and every
        // duration 0, while rel stays null. For example, {"href":"/a"} yields a GET link with no
        // headers and all timeouts 0.
        return Link(
                href = href ?: "",
                method = method ?: "GET",
                headers = headers ?: emptyMap(),
                optionalHeaders = optionalHeaders ?: emptyMap(),
                queryParams = queryParams ?: emptyMap(),
                ttl = ttl ?: 0,
                timeout = timeout ?: 0,
                readTimeout = readTimeout ?: 0,
                writeTimeout = writeTimeout ?: 0,
                connectTimeout = connectTimeout ?: 0,
                rel = rel
        )
    }

    @ToJson
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: Link?) {
        // Null Link values are rejected, so callers that may pass null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and every field is written whether or not
        // it holds its default.
        writer.beginObject()
        writer.name("href")
        stringAdapter.toJson(writer, value.href)
        writer.name("method")
        stringAdapter.toJson(writer, value.method)
        writer.name("headers")
        mapOfStringStringAdapter.toJson(writer, value.headers)
        writer.name("optionalHeaders")
        mapOfStringStringAdapter.toJson(writer, value.optionalHeaders)
        writer.name("queryParams")
        mapOfStringStringAdapter.toJson(writer, value.queryParams)
        writer.name("ttl")
        longAdapter.toJson(writer, value.ttl)
        writer.name("timeout")
        longAdapter.toJson(writer, value.timeout)
        writer.name("readTimeout")
        longAdapter.toJson(writer, value.readTimeout)
        writer.name("writeTimeout")
        longAdapter.toJson(writer, value.writeTimeout)
        writer.name("connectTimeout")
        longAdapter.toJson(writer, value.connectTimeout)
        writer.name("rel")
        nullableStringAdapter.toJson(writer, value.rel)
        writer.endObject()
    }
}
