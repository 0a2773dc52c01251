/*
 * Data holder for an optional list of buttons, read and written through Moshi.
 */
package com.solrotix.model.componentfeed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Footer(val buttons: List<Button>? = null)
