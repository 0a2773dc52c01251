/*
 * A parcelable map of named decision properties that can be read, iterated, copied and updated.
 * Updates grow collection values instead of overwriting them.
 */
package com.evtetec.wizard.conditionevaluator

import android.os.Parcelable
import android.util.Log
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class LocalDecisionContext(private val properties: @RawValue MutableMap<String, Any?> = mutableMapOf()): Parcelable {
    fun deepCopy(): LocalDecisionContext {
        // Copies the map only; the values themselves are shared with the original.
        return LocalDecisionContext(properties.toMutableMap())
    }

    operator fun get(key: String?): Any? {
        return this.properties[key]
    }
    fun update(key: String, value: Any?): Boolean {
        val current = this.properties[key]
        Log.v("LocalDecisionContext", "$this update: $key: $value")
        // A repeated value, or one already in the current collection, changes nothing and returns
        // false.
        if (current == value || (current is Collection<*> && current.contains(value))) {
            return false
        }

        // A single value is appended to an existing collection instead of replacing it
        if (current is Collection<*> && value !is Collection<*>) {
            // For example, current [a] updated with b becomes the list [a, b].
            this.properties[key] = (current as Collection<Any?>) + value
        } else {
            this.properties[key] = value
        }

        return true
    }
    fun iterate(): Iterable<Map.Entry<String, Any?>> {
        return this.properties.entries

    }
}
