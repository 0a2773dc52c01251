package com.solrotix.advertising.branelio

import com.squareup.moshi.JsonClass

/**
 * Serialized into the BraneLio ad definition; url holds the companion creative.
 */
@JsonClass(generateAdapter = true)
data class BraneLioCompanionObject(val url: String?)
