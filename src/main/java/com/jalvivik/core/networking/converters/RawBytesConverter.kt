/*
 * Treats payloads as raw byte arrays: every deserialize overload ignores the requested type and
 * returns the bytes as they are, and serialize turns a ByteArray back into a UTF-8 String.
 */
package com.jalvivik.core.networking.converters

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okio.BufferedSource

class RawBytesConverter : Converter {

    private val mediaType = "application/octet-stream".toMediaTypeOrNull()

    /**
     * The model must be a ByteArray; any other type fails the cast with ClassCastException.
     */
    override fun <T> serialize(model: T): String  = String(model as ByteArray)

    override fun <T> serialize(model: T, type: Type): String = serialize(model)

    override fun <T> deserialize(value: String?, type: Class<*>): T {
        return if (value != null) {
            value.toByteArray() as T
        } else {
            null as T
        }
    }

    override fun <T> deserialize(value: BufferedSource?, type: Class<*>): T {
        return if (value != null) {
            value.readByteArray() as T
        } else {
            null as T
        }
    }

    @Throws(IOException::class)
    override fun <T> deserialize(value: InputStream, type: Class<*>): T = value.use {
        it.readBytes() as T
    }

    override fun <T> deserialize(value: BufferedSource?, type: Type): T = deserialize(value, type.javaClass)
}
