/*
 * Holds a button's optional display and action settings, with normal and highlighted colour pairs;
 * every property defaults to null, so any subset can be passed by name.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Button(
    val action: String? = null,
    val backgroundColor: String? = null,
    val backgroundHighlightedColor: String? = null,
    val borderColor: String? = null,
    val borderHighlightedColor: String? = null,
    val imageURL: String? = null,
    val labelColor: String? = null,
    val labelHighlightedColor: String? = null,
    val text: String? = null,
    val type: String? = null,
    val isExternal: Boolean? = null
)
