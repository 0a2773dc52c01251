/*
 * Holds an optional label text with its text colour and background, each defaulting to null.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SourceLabel(
    val label: String? = null,
    val textColor: String? = null,
    val background: String? = null
)
