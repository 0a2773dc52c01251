/*
 * Converts between JSON and objects through the supplied Moshi instance, looking up an adapter for
 * the requested class or Type on every call. String, BufferedSource and InputStream inputs all end
 * in JsonAdapter.fromJson, and a null source yields null without reading.
 */
package com.jalvivik.core.networking.converters.moshi

import com.jalvivik.core.networking.converters.Converter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okio.BufferedSource
import okio.buffer
import okio.source

class MoshiConverter(
        val moshi: Moshi
) : Converter {

    private val mediaType = "application/json".toMediaTypeOrNull()

    override fun <T> serialize(model: T): String {
        // Adapting as Any lets Moshi choose the adapter from the model's runtime class, so any
        // type arguments of a generic model are unknown here; the overload below takes an explicit
        // Type for that case.
        return moshi.adapter(Any::class.java).toJson(model)
    }

    override fun <T> serialize(model: T, type: Type): String {
        return moshi.adapter<T>(type).toJson(model)
    }

    @Throws(IOException::class)
    fun <T> deserialize(value: String?, type: Type): T = moshi.adapter<T>(type).fromJson(value) as T

    @Throws(IOException::class)
    override fun <T> deserialize(value: String?, type: Class<*>): T = moshi.adapter<T>(type).fromJson(value) as T

    override fun <T> deserialize(value: BufferedSource?, type: Class<*>): T {
        val adapter: JsonAdapter<T> = moshi.adapter<T>(type)
        return if (value != null)  {
            adapter.fromJson(value) as T
        } else {
            null as T
        }
    }

    /**
     * use closes the stream after the buffered-source overload has read it, even if parsing fails.
     */
    override fun <T> deserialize(value: InputStream, type: Class<*>): T = value.use {
        deserialize<T>(it.source().buffer(), type)
    }

    override fun <T> deserialize(value: BufferedSource?, type: Type): T {
        val adapter: JsonAdapter<T> = moshi.adapter(type)
        return if (value != null)  {
            adapter.fromJson(value) as T
        } else {
            null as T
        }
    }
}
