/*
 * Passes plain text through unchanged: serialize calls toString on the model, and deserialize
 * accepts only String as the target, reading sources and streams fully as UTF-8 text.
 */
package com.jalvivik.core.networking.converters

import java.io.InputStream
import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okio.BufferedSource
import okio.buffer
import okio.source

/**
 * String converter for plain text mediatype
 */
class StringConverter(private val mediaType: MediaType? = "text/plain".toMediaTypeOrNull()) : Converter {


    override fun <T> serialize(model: T): String = model.toString()

    override fun <T> serialize(model: T, type: Type): String = serialize(model)

    override fun <T> deserialize(value: String?, type: Class<*>): T {
        // Any other target class fails fast with IllegalStateException from error().
        if (type != String::class.java) error("StringConverter can only deserialize to String")
        return value as T
    }

    override fun <T> deserialize(value: BufferedSource?, type: Class<*>): T {
        if (type != String::class.java) error("StringConverter can only deserialize to String")
        // use closes the source after reading the whole body; a null source yields null.
        return value?.use { it.readUtf8() } as T
    }

    /**
     * The stream is wrapped in an Okio buffered source, so closing that source in the overload
     * above also closes the stream.
     */
    override fun <T> deserialize(value: InputStream, type: Class<*>): T = deserialize(
            value.source().buffer(), type)

    override fun <T> deserialize(value: BufferedSource?, type: Type): T = deserialize(value, type as? Class<*> ?: type.javaClass)

}
