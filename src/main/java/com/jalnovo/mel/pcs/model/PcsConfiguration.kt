package com.jalnovo.mel.pcs.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Configuration container holding the ads settings read from the "ads" key.
 */
@JsonClass(generateAdapter = true)
data class PcsConfiguration @JvmOverloads constructor(
    @Json(name = "ads") val melAds: MelAdsConfiguration = MelAdsConfiguration.DEFAULT
)
