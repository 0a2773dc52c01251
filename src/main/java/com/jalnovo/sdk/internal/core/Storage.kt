/*
 * Declares key-based storage of typed values, which takes a reflective Type for serialization and
 * an optional converter override for a single call.
 */
package com.jalnovo.sdk.internal.core

import com.jalvivik.core.networking.converters.Converter
import java.lang.reflect.Type
import kotlin.reflect.KClass

interface Storage {
    fun <T : Any> save(key: String, value: T, type: Type, overrideConverter: Converter? = null)
    fun <T : Any, U : KClass<T>> get(key: String, kClass: U, type: Type, overrideConverter: Converter? = null): T?
    fun remove(key: String)
}
