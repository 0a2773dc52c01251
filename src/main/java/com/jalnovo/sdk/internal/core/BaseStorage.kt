/*
 * Implements Storage over abstract string write, read and remove hooks, and serializes values
 * through a converter before a subclass persists them. Each key gets the subclass prefix and an
 * underscore in front of it. get returns null both when nothing is stored and when deserialization
 * throws.
 */
package com.jalnovo.sdk.internal.core

import com.jalvivik.core.networking.converters.Converter
import com.jalvivik.core.networking.converters.moshi.MoshiConverter
import java.lang.reflect.Type
import kotlin.reflect.KClass

internal abstract class BaseStorage : Storage {

    abstract fun saveToStorageImplementation(key: String, serializedValue: String?)
    abstract fun getFromStorageImplementation(key: String): String?
    abstract fun removeFromStorageImplementation(key: String)
    abstract val prefix: String
    abstract val converter: Converter

    override fun <T : Any> save(key: String, value: T, type: Type, overrideConverter: Converter?) {
        val serialized = if (overrideConverter != null) {
            (overrideConverter as? MoshiConverter)?.let {
                // A Moshi override first serializes with the explicit Type, and falls back to its
                // type-less serialize if that gives null.
                it.serialize(value, type = type) ?: overrideConverter.serialize(value)
            } ?: overrideConverter.serialize(value)
        } else {
            converter.serialize(value, type = type)
        }
        // With prefix "auth" and key "token", the value is stored under "auth_token".
        saveToStorageImplementation("${prefix}_$key", serialized)
    }

    override fun <T : Any, U : KClass<T>> get(key: String, kClass: U, type: Type, overrideConverter: Converter?): T? {
        val serialized = getFromStorageImplementation("${prefix}_$key") ?: return null
        // Values that fail to deserialize are treated as absent
        return try {
            // With no override, the default converter is cast to MoshiConverter; if that cast
            // fails, the exception is caught and get returns null.
            if (overrideConverter == null) {
                (converter as MoshiConverter).deserialize<T>(serialized, type = type)
            } else {
                (overrideConverter as? MoshiConverter)?.let {
                    it.deserialize<T>(serialized, type = type)
                } ?: overrideConverter.deserialize(serialized, kClass.java)
            }
        } catch (e: Throwable) {
            null
        }
    }

    override fun remove(key: String) {
        removeFromStorageImplementation("${prefix}_$key")
    }
}
