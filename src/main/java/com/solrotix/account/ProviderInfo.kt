/*
 * Holds one provider's JSON details; when tier is absent it falls back to NO_TIER, -1.
 */
package com.solrotix.account

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProviderInfo(
    val id: String?,
    val name: String?,
    val abbreviation: String?,
    val advertisementId: String?,
    val analytics: AnalyticsInfo?,

    // -1 denotes no tier available
    var tier: Int? = Provider.NO_TIER
)
