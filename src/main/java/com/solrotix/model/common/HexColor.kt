package com.solrotix.model.common

import com.squareup.moshi.JsonClass

/**
 * A colour as the configuration sends it: a hex string such as "#FF0000" held in "value".
 */
@JsonClass(generateAdapter = true)
data class HexColor(val value: String)
