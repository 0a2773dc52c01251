/*
 * Holds an id and string attributes; listeners get lists via playlistRetrieved.
 */
package com.jalvivik.androidmediaplugin.data

data class DateRange(
    val id: String,
    val map: Map<String, String>
)
