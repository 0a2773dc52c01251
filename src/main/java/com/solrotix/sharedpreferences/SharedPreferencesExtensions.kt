/*
 * Null-safe readers that return an empty String or Set when a key is missing.
 */
package com.solrotix.sharedpreferences

import android.content.SharedPreferences

fun SharedPreferences.getStringOrEmpty(key: String): String = getString(key, "").orEmpty()
fun SharedPreferences.getStringSetOrEmpty(key: String): Set<String> = getStringSet(key, emptySet()).orEmpty()
