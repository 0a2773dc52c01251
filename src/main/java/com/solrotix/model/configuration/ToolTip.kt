/*
 * Immutable tooltip data with five required properties; the annotation asks Moshi to generate its
 * JSON adapter.
 */
package com.solrotix.model.configuration

import com.solrotix.model.common.HexColor
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ToolTip(
    val backgroundColor: HexColor,
    val textColor: HexColor,
    val textKey: String,
    val timeInScreenInSecs: Int,
    val cancelOnTouchOutside: Boolean
)
