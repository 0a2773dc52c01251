/*
 * Models a content block whose item list is required, while every other field defaults to null.
 */
package com.solrotix.model.componentfeed

import com.solrotix.model.pinwheel.Cardable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Content(
    val footer: Footer? = null,
    val header: Header? = null,
    val id: String? = null,
    val items: List<Item>,
    val publishedDate: String? = null,
    val type: String? = null
):Cardable
