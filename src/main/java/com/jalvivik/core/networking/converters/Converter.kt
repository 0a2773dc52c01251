package com.jalvivik.core.networking.converters

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import okio.BufferedSource

/**
 * Two-way mapping between models and text. Serializing always produces a String. Deserializing
 * accepts a String, an okio BufferedSource or an InputStream, keyed by a Class or by a reflective
 * Type, which can describe generic types such as Map<String, String>. Results are nullable, so
 * callers must handle a null model.
 */
interface Converter {

    /**
     * Serialize the type to a string representation.
     *
     * @param model The object to serialize
     * @param T The type to serialize
     * @return The serialized representation
     */
    fun <T> serialize(model: T): String

    /**
     * Serialize the type to a string representation.
     *
     * @param model The object to serialize
     * @param type The type to serialize
     * @return The serialized representation
     */
    fun <T> serialize(model: T, type: Type): String

    /**
     * Deserialize a string representation to an object of type [T].
     *
     * @param value The string representation to deserialize
     * @param type The class to deserialize to
     * @return The deserialized object of type [T]
     */
    @Throws(IOException::class)
    fun <T> deserialize(value: String?, type: Class<*>): T?

    /**
     * Deserialize a buffered source to an object of type [T].
     *
     * @param value The source to deserialize
     * @param type The class to deserialize to
     * @return The deserialized object of type [T]
     */
    fun <T> deserialize(value: BufferedSource?, type: Class<*>): T?

    /**
     * Deserialize an input stream to an object of type [T].
     *
     * @param value The stream to deserialize
     * @param type The class to deserialize to
     * @return The deserialized object of type [T]
     */
    @Throws(IOException::class)
    fun <T> deserialize(value: InputStream, type: Class<*>): T?

    /**
     * Deserialize a buffered source to an object of type [T].
     *
     * @param value The source to deserialize
     * @param type The type to deserialize to
     * @return The deserialized object of type [T]
     */
    fun <T> deserialize(value: BufferedSource?, type: Type): T?
}
