/*
 * Helpers that pick a Moshi adapter for either a raw type or a parameterized type built from the
 * given arguments, and use it to write or read JSON.
 */
package com.solrotix.moshi

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

inline fun<reified T> Moshi.toJson(value: T?, type: Type, vararg arguments: Type): String
    = if (arguments.isNotEmpty()) adapter<T>(Types.newParameterizedType(type, *arguments)).toJson(value)
        else adapter<T>(type).toJson(value)

/**
 * Returns null when the adapter reads a JSON null.
 */
inline fun <reified T> Moshi.fromJson(jsonData: String, type: Type, vararg arguments: Type): T? =
    if (arguments.isNotEmpty()) adapter<T>(Types.newParameterizedType(type, *arguments)).fromJson(jsonData)
        else adapter<T>(type).fromJson(jsonData)
