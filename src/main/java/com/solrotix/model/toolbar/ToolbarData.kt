/*
 * Holds the toolbar style, background color and animation flag; an omitted animated is false, not
 * null.
 */
package com.solrotix.model.toolbar

import com.solrotix.model.common.HexColor
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ToolbarData(
    val style: String? = null,
    val backgroundColor: HexColor? = null,
    val animated: Boolean? = false
)
