package com.solrotix.model.common

import com.squareup.moshi.JsonClass

/**
 * A URL as the configuration sends it, held in "value". ImageResource splits it into protocol
 * and the protocol-relative rest.
 */
@JsonClass(generateAdapter = true)
data class UrlText(val value: String)
